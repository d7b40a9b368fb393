/*
 * Shows album files as a RecyclerView grid, with an optional camera tile at the front that shifts
 * every data index by one. setData replaces the list, sets whether the camera tile appears and
 * clears the selection. getItemViewType then picks a camera, image or video view, and
 * onBindViewHolder loads thumbnails with Glide and marks the one selected file. A tap on a file
 * makes it the selected one, rebinds the whole grid and reports it to the click listener, while a
 * tap on the camera tile goes to the camera listener.
 */
package com.melbeno.ptu.adapter.folder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.album.entity.AlbumFile;
import com.melbeno.ptu.utility.RecyclerItemAnimator;
import com.melbeno.ptu.utility.FileSizeFormat;

import java.util.ArrayList;

public class AlbumImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder; image and video tiles both use ImageViewHolder.
     */
    private static final int TYPE_CAMERA = 0x64;
    private static final int TYPE_IMAGE = 0x65;
    private static final int TYPE_VIDEO = 0x66;
    /**
     * Held by reference from setData, not copied; it stays null until then, which getItemCount
     * treats as an empty grid.
     */
    private ArrayList<AlbumFile> albums;
    private Context context;
    private LayoutInflater inflater;
    private RecyclerItemAnimator viewTracker;
    /**
     * The single file drawn as selected, matched by path on every bind; null means nothing is
     * selected, and setData resets it to null.
     */
    private AlbumFile selectedFile;
    private int columns;
    private boolean singleSelect;

    private OnImageSelectListener selectListener;
    private OnImageClickListener clickListener;
    private View.OnClickListener cameraClickListener = null;
    private boolean showCamera;

    public interface OnImageSelectListener {
        void onItemSelect(AlbumFile albumFile, boolean isSelected, int selectedCount);
    }

    public interface OnImageClickListener {
        void onItemClick(AlbumFile image, View view, int position);
    }

    public AlbumImageAdapter(Context context, int columns, boolean singleSelect) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.columns = columns;
        this.singleSelect = singleSelect;
        viewTracker = new RecyclerItemAnimator(true, 200);
    }

    /**
     * Selected tiles show the select icon over a darker mask (alpha 0.5), and unselected ones hide
     * it over a lighter mask (alpha 0.2). Every bind calls this, so a recycled holder never keeps
     * the state of the file it showed before.
     */
    private void updateSelection(ImageViewHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.maskView.setAlpha(0.5f);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.maskView.setAlpha(0.2f);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return TYPE_CAMERA;
        }

        // With the camera item shown, data positions are shifted by one
        AlbumFile albumFile = albums.get(showCamera ? position - 1 : position);
        // Media type 2 is what AlbumQuery assigns to videos; any other value, including the 1 used
        // for images, gives an image tile.
        return albumFile.getMediaType() == 2 ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Camera tiles need no binding here, since their click handler is set once in
        // onCreateViewHolder.
        if (getItemViewType(position) == TYPE_IMAGE || getItemViewType(position) == TYPE_VIDEO) {
            final ImageViewHolder holder = (ImageViewHolder) viewHolder;

            final AlbumFile albumFile;
            // The file's index in albums is stored on it; with the camera tile shown, adapter
            // position 5 maps to albums index 4.
            if (showCamera) {
                albumFile = albums.get(position - 1);
                albumFile.setPosition(position - 1);
            } else {
                albumFile = albums.get(position);
                albumFile.setPosition(position);
            }

            // Images hide the duration but keep its space (INVISIBLE), while videos show their
            // duration as formatted by FileSizeFormat.
            if (albumFile.getMediaType() == 1) {
                holder.durationText.setVisibility(View.INVISIBLE);
            } else if (albumFile.getMediaType() == 2) {
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setText(FileSizeFormat.formatDuration(albumFile.getDuration()));
            }

            com.bumptech.glide.Glide.with(context).load(albumFile.getPath()).into(holder.thumbnail);

            if (selectedFile != null) {
                // TextUtils.equals compares the paths by content and accepts nulls, so the match
                // holds even when the list holds different objects for the same file.
                updateSelection(holder, TextUtils.equals(selectedFile.getPath(), albumFile.getPath()));
            } else {
                updateSelection(holder, false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes only when a click listener is registered; without one,
                    // taps on files do nothing.
                    if (clickListener != null) {
                        selectedFile = albumFile;

                        updateSelection(holder, true);
                        // The full rebind is what clears the icon on the previously selected tile,
                        // because each bind recomputes the selection from selectedFile.
                        notifyDataSetChanged();

                        // The position is read from the holder at click time, not taken from the
                        // bind, and one is subtracted before it is passed on.
                        clickListener.onItemClick(albumFile, holder.itemView, holder.getAdapterPosition() - 1);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            CameraViewHolder holder = new CameraViewHolder(inflater.inflate(R.layout.item_camera, parent, false));
            // The camera listener is read when the tap happens, so it can be set after the tile is
            // created; with none set the tap is ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraClickListener != null) {
                        cameraClickListener.onClick(v);
                    }
                }
            });
            return holder;
        } else {
            return new ImageViewHolder(inflater.inflate(R.layout.item_album_image, parent, false));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Every attached holder, camera tile included, is handed to the animator, also when a
        // recycled view is attached again.
        viewTracker.animate(holder);
    }

    @Override
    public int getItemCount() {
        // The count is the list size plus one for the camera tile, so 10 files with the camera
        // gives 11. A null list gives 0 even with the camera enabled, so the camera tile then does
        // not appear.
        return showCamera ? albums == null ? 0 : albums.size() + 1 : albums == null ? 0 : albums.size();
    }

    public ArrayList<AlbumFile> getAlbums() {
        return albums;
    }

    public AlbumFile getSelectedFile() {
        return selectedFile;
    }

    /**
     * Replaces the data and forgets the selection before a full refresh, so no file from the
     * previous list stays marked.
     */
    public void setData(ArrayList<AlbumFile> albums, boolean showCamera) {
        this.showCamera = showCamera;
        this.albums = albums;
        this.selectedFile = null;

        notifyDataSetChanged();
    }

    public void setCameraClickListener(View.OnClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    public void setOnImageSelectListener(OnImageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnImageClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class CameraViewHolder extends RecyclerView.ViewHolder {
        ImageView cameraIcon;

        CameraViewHolder(View itemView) {
            super(itemView);
            cameraIcon = (ImageView) itemView.findViewById(R.id.iv_camera);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView selectIcon;
        ImageView maskView;
        TextView durationText;

        ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            maskView = (ImageView) itemView.findViewById(R.id.iv_masking);
            durationText = (TextView) itemView.findViewById(R.id.tv_video_time);
        }
    }
}
