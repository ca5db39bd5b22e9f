// Stand-in for the list-adapter library com.chad.library, which no registry serves: written from the app's calls.
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * An adapter whose rows are bound by item providers, one per view type. Subclasses register their
 * providers in registerItemProvider() on mProviderDelegate and call finishInitialize() from their
 * constructor.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** The view type (a provider's viewType()) of item t. */
    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        BaseItemProvider<T, V> provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) throw new IllegalStateException("no item provider for view type " + viewType);
        return provider;
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(provider(viewType).layout(), parent));
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        if (isFixedViewType(holder.getItemViewType())) {
            super.onBindViewHolder(holder, position);
            return;
        }
        int index = position - getHeaderLayoutCount();
        bindViewClickListener(holder);
        bind(holder, mData.get(index), index);
    }

    @Override
    protected void convert(V helper, T item) {
        bind(helper, item, helper.getAdapterPosition() - getHeaderLayoutCount());
    }

    private void bind(V helper, T item, int index) {
        BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        provider.convert(helper, item, index);
    }

    @Override
    protected void bindViewClickListener(final V holder) {
        if (getOnItemClickListener() != null) {
            super.bindViewClickListener(holder);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (position >= 0 && position < mData.size()) provider(holder.getItemViewType()).onClick(holder, mData.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                return position >= 0 && position < mData.size() && provider(holder.getItemViewType()).onLongClick(holder, mData.get(position), position);
            }
        });
    }
}
