/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served by a registry):
 * only the members this app calls, written for it. Rows from a layout, an empty view, item clicks
 * and a load-more footer: binding the footer asks the listener for more; loadMoreComplete lets it
 * ask again, loadMoreEnd stops it until new data is set, loadMoreFail waits for a tap on it.
 */
package com.chad.library.adapter.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_END = 1;
    private static final int STATUS_FAIL = 2;

    protected List<T> mData;
    private final int mLayoutResId;
    private int mEmptyLayoutId;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private int mLoadMoreStatus = STATUS_DEFAULT;
    private RequestLoadMoreListener mLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;
    private RecyclerView mRecyclerView;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public int getHeaderLayoutCount() {
        // Always 0 in this stub, which has no headers; the library's BaseQuickAdapter counts the
        // header views added to it.
        return 0;
    }

    /**
     * parent is ignored here and only the layout id is kept; the library inflates the layout into
     * that parent to build the empty view.
     */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        mEmptyLayoutId = layoutResId;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(STATUS_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        mLoading = false;
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLoading = false;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    private boolean hasLoadMoreView() {
        return mLoadMoreEnable && mLoadMoreListener != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (mData.isEmpty()) {
            return mEmptyLayoutId != 0 ? 1 : 0;
        }
        return mData.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position < mData.size() ? TYPE_DATA : TYPE_LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            int layout = viewType == TYPE_EMPTY ? mEmptyLayoutId : mLayoutResId;
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        // Always a plain BaseViewHolder cast to K; the library creates an instance of K's own
        // class, so here K works only as BaseViewHolder itself.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_DATA:
                holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(this, v, pos);
                    }
                });
                convert(holder, mData.get(position));
                break;
            case TYPE_LOAD_MORE:
                bindLoadMore((TextView) holder.itemView);
                break;
            default:
                break;
        }
    }

    private void bindLoadMore(TextView footer) {
        footer.setOnClickListener(null);
        if (mLoadMoreStatus == STATUS_END) {
            footer.setText("没有更多数据了");
        } else if (mLoadMoreStatus == STATUS_FAIL) {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(v -> loadMoreComplete());
        } else {
            footer.setText("正在加载...");
            // Asked after this layout pass, as the listener may change the data.
            mRecyclerView.post(this::requestLoadMore);
        }
    }

    private void requestLoadMore() {
        if (!mLoading && mLoadMoreStatus == STATUS_DEFAULT && hasLoadMoreView()) {
            mLoading = true;
            mLoadMoreListener.onLoadMoreRequested();
        }
    }
}
