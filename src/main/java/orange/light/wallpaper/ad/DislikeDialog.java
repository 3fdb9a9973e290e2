/*
 * Custom dislike dialog for the SDK's express ads. It flattens the DislikeInfo filter-word tree
 * into a list of leaf words and shows them in the SDK's TTDislikeListView through an inner
 * adapter. When an item is tapped, it dismisses itself and passes the chosen FilterWord to the
 * DislikeListener. The layout and list-view ID reach the abstract base class through the
 * overridden getters. AdManager builds one dialog per loaded banner or native ad, with a listener
 * that removes the ad view.
 */
package orange.light.wallpaper.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.orange.light.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Never null, because flattenFilterWords always returns a new list; it holds only words
     * without second options.
     */
    final List<FilterWord> filterWords;
    final DislikeInfo dislikeInfo;
    final PersonalizationPrompt personalizationPrompt;
    private DislikeListener dislikeListener;

    public interface PersonalizationListener {
    }

    public interface DislikeListener {
        void onFilterWordSelected(FilterWord filterWord);
    }

    public DislikeDialog(@NonNull Context context, DislikeInfo dislikeInfo) {
        super(context);
        // dislikeInfo must not be null, since getFilterWords is called on it here; AdManager
        // checks this before constructing the dialog.
        this.dislikeInfo = dislikeInfo;

        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();

    }

    /**
     * Depth-first flattening, e.g. [A, B(options B1, B2), C] becomes [A, B1, B2, C]; a parent word
     * with options is replaced by its leaves. A null list gives an empty list.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        List<FilterWord> result = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    result.addAll(flattenFilterWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }
        return result;
    }

    public void setDislikeListener(DislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void setPersonalizationListener(PersonalizationListener listener) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Must match the ID looked up in onCreate, so the base class and the adapter work on the
        // same list view.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before calling the listener, so the dialog closes even if no listener
                // is set.
                DislikeDialog.this.dismiss();
                if (DislikeDialog.this.dislikeListener != null) {
                    FilterWord filterWordSelected = null;
                    try {
                        // If the item cannot be cast, the listener receives null; AdManager's
                        // listeners ignore the argument anyway.
                        filterWordSelected = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable e) {

                    }
                    DislikeDialog.this.dislikeListener.onFilterWordSelected(filterWordSelected);
                }
            }
        });
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return DislikeDialog.this.filterWords == null ? 0 : DislikeDialog.this.filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return DislikeDialog.this.filterWords == null ? null : DislikeDialog.this.filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item ID, as the list is fixed for the dialog's lifetime.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // A new TextView is built on every call and convertView is not reused; the padding is
            // 40 px on each side.
            TextView textView = new TextView(DislikeDialog.this.getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
