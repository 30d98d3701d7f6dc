/*
 * Shows picked feedback images in a RecyclerView, followed by one trailing add tile while fewer
 * than maxSize images are held. getItemCount and getItemViewType decide where the add tile sits,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder loads each image with
 * GlideUtil and wires taps to listeners set from outside. The adapter never edits the list itself:
 * delete and add taps only call the registered listeners. A new list reaches the grid through
 * setImagesData.
 */
package com.vallevel.platform.adapter.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class AddFeedbackImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any code
     * other than VIEW gets the add tile layout.
     */
    private final static int VIEW = 1;
    private final static int ADD_VIEW = 2;

    private List<LocalMedia> mData;

    private Context mContext;
    /**
     * Holds only the view most recently inflated in onCreateViewHolder; each call overwrites it.
     */
    private View mView;
    private int maxSize;//最大可选图片数

    /**
     * Swaps in the given list by reference and redraws every row, so the add tile appears or
     * disappears according to the new size.
     */
    public void setImagesData(List<LocalMedia> selectList) {
        this.mData = selectList;
        notifyDataSetChanged();
    }

    public AddFeedbackImagesAdapter(Context mContext, List<LocalMedia> mData, int maxSize) {
        this.mContext = mContext;
        this.mData = mData;
        this.maxSize = maxSize;
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            // One extra slot is added for the add tile while below the limit. With maxSize 9 and 3
            // images the count is 4: positions 0 to 2 are images and 3 is the add tile. With 9
            // images the count is 9 and no add tile shows. A null list gives 0 rows.
            return mData.size() < maxSize ? mData.size() + 1 : mData.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAdd(position)) {
            return ADD_VIEW;
        } else {
            return VIEW;
        }
    }

    /**
     * The add tile is the slot right after the last image, at a position equal to the image count.
     * When the list is full, the count leaves no such position, so every row is an image.
     */
    private boolean isShowAdd(int position) {
        int size = mData.size() == 0 ? 0 : mData.size();
        return position == size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.tk_recycle_item_add_feedback_image, parent, false);
            return new MyViewHolder(mView);
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.tk_recycle_item_add_footer_view, parent, false);
            return new MyViewHolderTwo(mView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Image rows load the path of the LocalMedia at this position, and the delete icon reports
        // that same position to removeListener.
        if (holder instanceof MyViewHolder) {
            Context context = mContext;
            String path = mData.get(position).getPath();
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            GlideUtil.load(context, path, myViewHolder.ivSelectImage);
            myViewHolder.ivDeleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeListener != null) {
                        // The index reported is the one this row was bound with; with no listener
                        // set, the tap does nothing.
                        removeListener.removeImage(position);
                    }
                }
            });
        } else if (holder instanceof MyViewHolderTwo) {
            ((MyViewHolderTwo) holder).ivAddIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        addListener.addImage();
                    }
                }
            });
        }

        // The row click applies to image rows and the add tile alike, and is attached only if a
        // listener was set before binding.
        if (this.mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position, v);
                }
            });
        }
    }

    /**
     * 内部类
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelectImage;
        ImageView ivDeleteImage;

        public MyViewHolder(View view) {
            super(view);
            ivSelectImage = (ImageView) view.findViewById(R.id.ivSelectImage);
            ivDeleteImage = (ImageView) view.findViewById(R.id.ivDeleteImage);
        }
    }

    class MyViewHolderTwo extends RecyclerView.ViewHolder {

        ImageView ivAddIcon;

        public MyViewHolderTwo(View view) {
            super(view);
            ivAddIcon = view.findViewById(R.id.ivAddIcon);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }


    /**
     * Called when the add tile's icon is tapped; while null, those taps do nothing.
     */
    public AddImageListener addListener;

    /**
     * 添加图片
     */
    public void setOnAddImageListener(AddImageListener addListener) {
        this.addListener = addListener;
    }

    public interface AddImageListener {
        void addImage();
    }

    /**
     * Receives the position of the image whose delete icon was tapped.
     */
    public RemoveImageListener removeListener;

    /**
     * 移除图片
     */
    public void setOnRemoveImageListener(RemoveImageListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface RemoveImageListener {
        void removeImage(int pos);
    }

    private ItemClickListener mItemClickListener;


    public void setOnItemClickListener(final ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
