// Replacement of BaseRecyclerViewAdapterHelper 3's BaseQuickAdapter (com.github.CymChad, JitPack only, not
// served here): a RecyclerView.Adapter over a list of items with one item layout. It inflates the layout,
// creates the holder type named by the subclass (a BaseViewHolder subclass, inner classes of the adapter
// included), binds each item through convert(), reports item and child-view clicks, edits its list with the
// matching notify calls and can fade items in each time they appear.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    @LayoutRes
    private final int layoutResId;
    private List<T> data;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    private boolean animationEnable;

    private WeakReference<RecyclerView> recyclerViewRef;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<>();
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(@NonNull VH holder, T item);

    // ---- RecyclerView.Adapter ------------------------------------------------------------------

    @Override
    public int getItemCount() {
        // Counts only the items. BRVAH also counts header, footer and load-more rows and an empty
        // view, none of which exist here.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(holder, viewType);
        return holder;
    }

    @NonNull
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerViewRef = new WeakReference<>(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerViewRef = null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        if (!animationEnable) {
            return;
        }
        // This is always the fade-in, and no other animation can be chosen. BRVAH instead uses the
        // animation set on the adapter when there is one.
        BaseAnimation animation = new AlphaInAnimation();
        for (Animator animator : animation.animators(holder.itemView)) {
            animator.start();
        }
    }

    // ---- holders -------------------------------------------------------------------------------

    @NonNull
    protected VH createBaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    /** Creates the holder class given as VH by the subclass, or a plain BaseViewHolder. */
    @NonNull
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(@NonNull View view) {
        Class<?> holderClass = holderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                Object holder;
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    // An inner class of the adapter: its outer instance is this adapter.
                    constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    constructor.setAccessible(true);
                    holder = constructor.newInstance(this, view);
                } else {
                    constructor = holderClass.getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    holder = constructor.newInstance(view);
                }
                return (VH) holder;
            } catch (ReflectiveOperationException e) {
                // A holder class without a usable (View) or (adapter, View) constructor throws
                // here. BRVAH instead logs the failure and falls back to a plain BaseViewHolder.
                throw new IllegalStateException("Cannot create " + holderClass.getName() + " from a View", e);
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    @Nullable
    private Class<?> holderClass() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    Class<?> raw = argument instanceof Class ? (Class<?>) argument
                            : argument instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) argument).getRawType() : null;
                    if (raw != null && BaseViewHolder.class.isAssignableFrom(raw)) {
                        return raw;
                    }
                }
            }
        }
        return null;
    }

    // ---- clicks --------------------------------------------------------------------------------

    protected void bindViewClickListener(@NonNull final VH viewHolder, int viewType) {
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> {
                // The adapter position is passed on as the item index with no header offset,
                // unlike BRVAH, which subtracts its header count.
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    setOnItemClick(v, position);
                }
            });
        }
        if (onItemChildClickListener != null) {
            for (int id : childClickViewIds) {
                View child = viewHolder.itemView.findViewById(id);
                if (child == null) {
                    continue;
                }
                if (!child.isClickable()) {
                    child.setClickable(true);
                }
                child.setOnClickListener(v -> {
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        setOnItemChildClick(v, position);
                    }
                });
            }
        }
    }

    protected void setOnItemClick(@NonNull View v, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, v, position);
        }
    }

    protected void setOnItemChildClick(@NonNull View v, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, v, position);
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Nullable
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /** Child views (by id) whose clicks go to the OnItemChildClickListener. */
    public void addChildClickViewIds(@IdRes int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    // ---- animation -----------------------------------------------------------------------------

    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    /** Items here animate every time they appear, as the app asks with false. */
    public void setAnimationFirstOnly(boolean animationFirstOnly) {
    }

    // ---- data ----------------------------------------------------------------------------------

    @NonNull
    public List<T> getData() {
        return data;
    }

    @NonNull
    public Context getContext() {
        RecyclerView recyclerView = recyclerViewRef != null ? recyclerViewRef.get() : null;
        if (recyclerView == null) {
            throw new IllegalStateException("The adapter is not attached to a RecyclerView");
        }
        return recyclerView.getContext();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Uses the given list itself as the adapter's data (a new list when null). */
    public void setNewInstance(@Nullable List<T> list) {
        if (list == data) {
            return;
        }
        data = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /** Replaces the contents of the adapter's list with a copy of the given items (none when null). */
    public void setList(@Nullable Collection<? extends T> list) {
        List<T> copy = list != null ? new ArrayList<>(list) : new ArrayList<>();
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    public void addData(int position, @NonNull T item) {
        data.add(position, item);
        notifyItemInserted(position);
        notifySizeChanged(1);
    }

    public void addData(@NonNull T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
        notifySizeChanged(1);
    }

    public void removeAt(int position) {
        // A negative position returns quietly here. BRVAH checks only the upper bound, so there
        // the list throws.
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        notifySizeChanged(0);
        notifyItemRangeChanged(position, data.size() - position);
    }

    /** When the list just became or stopped being a single item, redraw everything. */
    private void notifySizeChanged(int added) {
        if (data.size() == added) {
            notifyDataSetChanged();
        }
    }
}
