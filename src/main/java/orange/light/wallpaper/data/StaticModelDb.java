package orange.light.wallpaper.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import orange.light.wallpaper.App;
import orange.light.wallpaper.entity.JingTaiBiZhiModel;

/**
 * 将 assets 中的 data.db 复制到应用数据库目录，并读取静态壁纸列表
 */
public class StaticModelDb {
    /**
     * Returns rows 101 to 600 of staticmodel, since OFFSET 100 skips the first 100, and returns an
     * empty list if there are none or the database could not be copied.
     */
    public static List<JingTaiBiZhiModel> getStaticModels() {
        StaticModelDb myHelper = new StaticModelDb();
        // Needs App to be created already.
        SQLiteDatabase db = myHelper.openDatabase(App.getInstance());
        List<JingTaiBiZhiModel> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        @SuppressLint("Recycle") Cursor result = db.rawQuery("select * from staticmodel limit 100,500", null);
        if (result.moveToFirst()) {
            do {
                JingTaiBiZhiModel item = new JingTaiBiZhiModel();
                String smallpicture = result.getString(result.getColumnIndex("smallpicture"));
                String bigpicture = result.getString(result.getColumnIndex("bigpicture"));
                item.setHeadUrl(smallpicture);
                // The bigpicture column is stored as the small URL, and smallpicture as the head
                // URL.
                item.setSmallUrl(bigpicture);
                list.add(item);
            } while (result.moveToNext());
        }
        result.close();
        db.close();

        return list;
    }

    /**
     * Copies data.db from assets on the first call only; later calls open the existing file. A
     * failed copy is removed, so the next call copies again.
     */
    public SQLiteDatabase openDatabase(Context context) {
        String pathStr = context.getDatabasePath("data.db").getParent();
        //2、设置想要存储到app目录的数据库名
        File sqliteFile = new File(pathStr + "/data.db");
        //3、判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
        if (sqliteFile.exists()) {//若数据库文件存在，则直接使用
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(sqliteFile, null);//打开数据库
        } else {//数据库文件不存在
            //4、创建数据库目录
            File pathFile = new File(pathStr);
            Log.i("test", "pathStr=" + pathFile);
            boolean isCreateSuccess = pathFile.mkdir();//创建databases目录
            Log.i("test", (isCreateSuccess) ? "创建成功" : "创建失败");

            try (InputStream is = context.getAssets().open("data.db");
                 //5、输出流
                 FileOutputStream fos = new FileOutputStream(sqliteFile)) {
                Log.i("test", is + "");
                //6、文件写操作
                byte[] buffer = new byte[1024];
                int count = 0;
                // Copies 1024-byte chunks until read returns -1 at end of stream.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // On a copy error, null is returned and the partly written file is removed.
                sqliteFile.delete();
                return null;
            }
            // Recursing now finds the copied file and opens it through the branch that checks for
            // an existing file.
            return openDatabase(context);
        }
    }
}
