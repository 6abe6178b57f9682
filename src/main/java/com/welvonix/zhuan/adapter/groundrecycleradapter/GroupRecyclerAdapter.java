package com.welvonix.zhuan.adapter.groundrecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of groups: each group is one header row followed by its child rows.
 * Positions count across groups: group 0's header, its children, group 1's header, and so on.
 *
 * @param <G>   group data
 * @param <GVH> view holder of a group header
 * @param <CVH> view holder of a child row
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    private List<G> mGroups = new ArrayList<>();

    private OnGroupClickListener mOnGroupClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupRecyclerAdapter() {
    }

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    protected abstract int getChildCount(G group);

    /**
     * Replaces the groups with a copy of the given list (callers pass their own list again after
     * changing it) and redraws.
     */
    public void setData(List<G> groups) {
        mGroups = groups == null ? new ArrayList<G>() : new ArrayList<>(groups);
        notifyDataSetChanged();
    }

    public G getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        mOnGroupClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : mGroups) {
            // Each group adds one header plus its children. For example, groups with 2 and 0
            // children give 3 + 1 = 4 rows.
            count += 1 + getChildCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A past-the-end position maps to {-1, -1} and is reported as TYPE_GROUP.
        return findPosition(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        if (viewType == TYPE_GROUP) {
            holder = onCreateGroupViewHolder(parent);
        } else {
            holder = onCreateChildViewHolder(parent);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because this holder gets rebound to other
                // rows. NO_POSITION means the row is being removed or the layout is not settled
                // yet.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] groupAndChild = findPosition(adapterPosition);
                // The groups may have shrunk since this row was bound, so a position past the end
                // is ignored.
                if (groupAndChild[0] < 0) {
                    return;
                }
                if (groupAndChild[1] < 0) {
                    if (mOnGroupClickListener != null) {
                        mOnGroupClickListener.onGroupItemClick(v, groupAndChild[0]);
                    }
                } else if (mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(v, groupAndChild[0], groupAndChild[1]);
                }
            }
        });
        return holder;
    }

    /**
     * These casts hold only while onCreateViewHolder builds GVH for TYPE_GROUP and CVH for
     * TYPE_CHILD, and getItemViewType uses the same findPosition mapping.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] groupAndChild = findPosition(position);
        if (groupAndChild[0] < 0) {
            return;
        }
        if (groupAndChild[1] < 0) {
            onBindGroupViewHolder((GVH) holder, groupAndChild[0]);
        } else {
            onBindChildViewHolder((CVH) holder, groupAndChild[0], groupAndChild[1]);
        }
    }

    /**
     * Maps an adapter position to {groupPosition, childPosition}; childPosition is -1 for a group
     * header, and both are -1 for a position past the end.
     */
    private int[] findPosition(int position) {
        // Walks the groups, with first holding each header's position. Take groups with 2 and 1
        // children: position 2 gives {0, 1}, position 3 gives {1, -1}, position 4 gives {1, 0} and
        // position 5 gives {-1, -1}. Each lookup is linear in the number of groups.
        int first = 0;
        for (int i = 0; i < mGroups.size(); i++) {
            int childCount = getChildCount(mGroups.get(i));
            if (position == first) {
                return new int[]{i, -1};
            }
            if (position <= first + childCount) {
                return new int[]{i, position - first - 1};
            }
            first += 1 + childCount;
        }
        return new int[]{-1, -1};
    }
}
