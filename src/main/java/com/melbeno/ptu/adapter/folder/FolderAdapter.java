/*
 * Lists album folders, each row showing the folder name, its file count, its first file as a cover
 * and a check icon if it is the selected folder. The selection is an adapter position: a tap
 * stores it, rebinds every row so only that row shows the icon, then passes the folder to the
 * click listener. The folder list is taken by reference in the constructor and is never replaced
 * here.
 */
package com.melbeno.ptu.adapter.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.album.entity.AlbumFile;
import com.melbeno.ptu.adapter.album.entity.AlbumFolder;

import java.io.File;
import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    private ArrayList<AlbumFolder> folders;
    private Context context;
    private LayoutInflater inflater;
    private OnFolderClickListener folderClickListener;
    /**
     * An int field defaults to 0, so the first folder shows the check icon before any tap.
     */
    private int selectedPosition;

    public FolderAdapter(Context context, ArrayList<AlbumFolder> folders) {
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final FolderViewHolder holder, int position) {
        final AlbumFolder folder = folders.get(position);
        ArrayList<AlbumFile> albums = folder.getAlbumFiles();

        holder.nameText.setText(folder.getName());
        holder.selectIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        // A folder with a null or empty file list shows a zero count and clears the thumbnail, so
        // a recycled row does not keep the previous folder's cover.
        if (albums == null || albums.isEmpty()) {
            holder.sizeText.setText("0张");
            holder.thumbnail.setImageBitmap(null);
        } else {
            // The count is the list size followed by a fixed unit suffix, so a folder of 12 files
            // shows "12张".
            holder.sizeText.setText(albums.size() + "张");
            // The first file of the folder serves as its cover
            String path = albums.get(0).getPath();
            File file = new File(path);

            // Glide loads the cover from the file on disk with automatic disk caching.
            com.bumptech.glide.Glide.with(context).load(file).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.thumbnail);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at click time because the position given
                // to the bind can be stale after the list changes. The full refresh then moves the
                // check icon to the tapped row.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();

                if (folderClickListener != null) {
                    folderClickListener.onFolderClick(folder);
                }
            }
        });
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(itemView);
    }

    public void setOnFolderClickListener(OnFolderClickListener folderClickListener) {
        this.folderClickListener = folderClickListener;
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView selectIcon;
        TextView nameText;
        TextView sizeText;

        FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            nameText = (TextView) itemView.findViewById(R.id.tv_folder_name);
            sizeText = (TextView) itemView.findViewById(R.id.tv_folder_size);
        }
    }

    public interface OnFolderClickListener {

        void onFolderClick(AlbumFolder folder);
    }
}
