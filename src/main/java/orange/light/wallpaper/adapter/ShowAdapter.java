/*
 * Pages through dynamic wallpaper items, each page either a looping video when movUrl ends in .mp4
 * or a still image, with set, collect, download and share buttons. instantiateItem reuses views
 * pooled by destroyItem and rebinds the ItemHolder kept in each view's tag. setCurrentPosition and
 * resumeCurrentVideo walk the attached pages to start the current video and pause the rest. Button
 * presses go to the PlaybackListener, except collect, which toggles a LitePal row keyed by path.
 */
package orange.light.wallpaper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.light.wallpaper.entity.CollectionModel;
import orange.light.wallpaper.entity.DongTaiBiZhiModel;
import orange.light.wallpaper.view.CustomVideoView;

import org.litepal.LitePal;

public class ShowAdapter extends PagerAdapter {
    private final List<DongTaiBiZhiModel> items;
    /**
     * Views detached by destroyItem; instantiateItem takes the oldest one first and inflates a new
     * layout only when the pool is empty.
     */
    private final List<View> recycledViews = new ArrayList<>();
    /**
     * Positions whose video finished preparing while they were the current page;
     * resumeCurrentVideo checks only that the key is present.
     */
    private final Map<Integer, Boolean> preparedPositions = new HashMap<>();
    /**
     * The page whose video should play; it starts at the constructor argument, 0 by default.
     */
    private int currentPosition;
    private PlaybackListener listener;
    /**
     * Taken from the first instantiateItem call; setCurrentPosition and resumeCurrentVideo iterate
     * its children, so both need a page created first.
     */
    private ViewGroup container;

    public ShowAdapter(@NonNull List<DongTaiBiZhiModel> items) {
        this(items, 0);
    }

    public ShowAdapter(@NonNull List<DongTaiBiZhiModel> items, int currentPosition) {
        this.items = items;
        this.currentPosition = currentPosition;
    }

    /**
     * Restarts the current page if it is a video that has already prepared; if it has not, it only
     * shows the cover and progress bar and starts nothing.
     */
    public void resumeCurrentVideo() {
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child carries its ItemHolder as its tag, set in the ItemHolder constructor.
            ItemHolder holder = (ItemHolder) container.getChildAt(i).getTag();
            if (holder.position == currentPosition && items.get(currentPosition).getMovUrl().endsWith(".mp4")) {
                if (!preparedPositions.containsKey(currentPosition)) {
                    holder.coverImage.setVisibility(View.VISIBLE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.videoView.start();
                }
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        final View view = (View) object;
        container.removeView(view);
        // The view is pooled rather than dropped, and its ItemHolder stays in the tag for the next
        // bind.
        recycledViews.add(view);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so any rebinding goes through instantiateItem.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Only the first container is kept; later calls still add the view to the container they
        // are given.
        if (this.container == null) this.container = container;
        final Context context = this.container.getContext();
        View view = null;
        if (recycledViews.size() > 0) {
            // For example, a pool [A, B] gives A and leaves [B].
            view = recycledViews.get(0);
            recycledViews.remove(0);
        }
        ItemHolder itemHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_show, container, false);
            itemHolder = new ItemHolder(context, view);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }
        // Set before loading, because onVideoPrepared and the playback walks compare it with
        // currentPosition.
        itemHolder.position = position;
        String movUrl = items.get(position).getMovUrl();
        // The type is chosen by extension: "x.mp4" plays as a video, while anything else, such as
        // "x.jpg", loads as an image. The match is case-sensitive.
        if (movUrl.endsWith(".mp4")) {
            itemHolder.loadVideo(movUrl);
        } else {
            itemHolder.loadImage(movUrl);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the newly selected page. If that page is a video, its cover and play icon are
     * hidden and it starts. Every other attached video page shows the play icon and pauses. A
     * repeat of the same position does nothing.
     */
    public void setCurrentPosition(int position) {
        if (position == currentPosition) return;
        currentPosition = position;
        for (int i = 0; i < container.getChildCount(); i++) {
            ItemHolder holder = (ItemHolder) container.getChildAt(i).getTag();
            // Read from each holder's own position, because the attached children include the
            // neighbours of the current page.
            boolean isVideo = items.get(holder.position).getMovUrl().endsWith(".mp4");
            if (holder.position == currentPosition) {
                if (isVideo) {
                    holder.playIcon.setVisibility(View.GONE);
                    holder.coverImage.setVisibility(View.GONE);
                    holder.videoView.start();
                }
            } else {
                if (isVideo) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.videoView.pause();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Button callbacks, each given the page's movUrl; onCollectionChanged is optional and fires
     * after the collection row is added or removed.
     */
    public interface PlaybackListener {
        void onSetShow(String path);

        default void onCollectionChanged() {
        }

        void onDownload(String path);

        void onShare(String path);
    }

    /**
     * Holds one page's view references and bound position. It is stored as the view's tag, so a
     * recycled view keeps its lookups. As an inner class it reads the adapter's currentPosition,
     * preparedPositions and listener.
     */
    class ItemHolder {
        Context context;
        int position;
        CustomVideoView videoView;
        ImageView playIcon;
        ImageView coverImage;
        ProgressBar progressBar;
        QMUIAlphaTextView setShowButton;
        QMUIAlphaTextView shareButton;
        QMUIAlphaTextView collectionButton;
        QMUIAlphaTextView downloadButton;

        public ItemHolder(Context context, View view) {
            this.context = context;
            videoView = view.findViewById(R.id.video_view);
            playIcon = view.findViewById(R.id.video_view_play);
            coverImage = view.findViewById(R.id.image_view);
            progressBar = view.findViewById(R.id.progress_bar);
            setShowButton = view.findViewById(R.id.qtv_set_show);
            QMUIAlphaTextView editButton = view.findViewById(R.id.qtv_edit);
            shareButton = view.findViewById(R.id.qtv_share);
            QMUIAlphaTextView previewButton = view.findViewById(R.id.qtv_preview);
            collectionButton = view.findViewById(R.id.qtv_collection);
            downloadButton = view.findViewById(R.id.qtv_download);
            view.setTag(this);
        }

        /**
         * The progress bar is always hidden, but playback starts and the position is recorded only
         * if this page is still current, so neighbours stay paused behind their cover.
         */
        private void onVideoPrepared(MediaPlayer mp) {
            progressBar.setVisibility(View.GONE);
            if (currentPosition == position) {
                coverImage.setVisibility(View.GONE);
                videoView.start();
                preparedPositions.put(position, true);
            }
        }

        /**
         * Loops the video by rewinding it to the start and playing again.
         */
        private void onVideoCompletion(MediaPlayer mp) {
            videoView.seekTo(0);
            videoView.start();
        }

        /**
         * A tap toggles play and pause, and the play icon shows while paused.
         */
        private void onVideoClick(View v) {
            if (videoView.isPlaying()) {
                playIcon.setVisibility(View.VISIBLE);
                videoView.pause();
            } else {
                playIcon.setVisibility(View.GONE);
                videoView.start();
            }
        }

        private void onSetShowClick(String path, View v) {
            if (listener != null) {
                listener.onSetShow(path);
            }
        }

        /**
         * If no row has this path, a new one is saved and the checked icon shown. Otherwise every
         * row with that path is deleted, duplicates included, and the plain icon shown.
         */
        private void onCollectionClick(String path, View v) {
            CollectionModel collection = LitePal.where("path=?", path).findFirst(CollectionModel.class);
            if (collection == null) {
                collection = new CollectionModel();
                collection.setPath(path);
                collection.save();
                updateCollectionIcon(true);
            } else {
                LitePal.deleteAll(CollectionModel.class, "path=?", path);
                updateCollectionIcon(false);
            }
            if (listener != null) {
                listener.onCollectionChanged();
            }
        }

        private void onDownloadClick(String path, View v) {
            if (listener != null) {
                listener.onDownload(path);
            }
        }

        private void onShareClick(String path, View v) {
            if (listener != null) {
                listener.onShare(path);
            }
        }

        /**
         * For an image page the video is hidden and the cover shown, with the progress bar up
         * until Glide reports success or failure.
         */
        private void loadImage(String url) {
            videoView.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "加载图片失败！", Toast.LENGTH_SHORT).show();
                    // Returning false lets Glide still apply its own failure handling to the cover
                    // view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide still place the drawable into coverImage.
                    return false;
                }
            });
            requestBuilder.into(coverImage);
            bindActions(url);
        }

        /**
         * For a video page the cover image stays over the video while it prepares. setVideoPath
         * starts preparation, which ends in onVideoPrepared, and the listeners are reattached on
         * every bind.
         */
        private void loadVideo(String url) {
            videoView.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // The cover frame sits next to the video under the same name with a .jpg extension
            Glide.with(context).load(url.replace(".mp4", ".jpg")).into(coverImage);
            videoView.setVideoPath(url);
            videoView.setOnPreparedListener(this::onVideoPrepared);
            videoView.setOnCompletionListener(this::onVideoCompletion);
            videoView.setOnClickListener(this::onVideoClick);
            bindActions(url);
        }

        private void updateCollectionIcon(boolean isCollected) {
            // The checked icon is used when the path is collected, and the plain one otherwise.
            Drawable drawable = ContextCompat.getDrawable(context, isCollected ? R.mipmap.collect_check_icon : R.mipmap.collect_icon);
            if (drawable != null) {
                // Bounds must be set by hand, because setCompoundDrawables uses the drawable's
                // current bounds, unlike the WithIntrinsicBounds variant.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collectionButton.setCompoundDrawables(null, drawable, null, null);
            }
        }

        /**
         * Rebinds every button to this page's path on each bind, replacing a recycled view's old
         * listeners. One database read sets the collect icon to the stored state.
         */
        private void bindActions(String path) {
            setShowButton.setOnClickListener(v -> onSetShowClick(path, v));

            CollectionModel collection = LitePal.where("path=?", path).findFirst(CollectionModel.class);
            updateCollectionIcon(collection != null);
            collectionButton.setOnClickListener(v -> onCollectionClick(path, v));

            downloadButton.setOnClickListener(v -> onDownloadClick(path, v));

            shareButton.setOnClickListener(v -> onShareClick(path, v));
        }
    }
}
