/*
 * Backs an ExpandableListView from two parallel lists: groupNames holds the titles and
 * groupedItems holds each group's rows, index for index. Group and child views are inflated once,
 * reused through convertView, and then filled from the entry at that position. Each row's click
 * handler captures its item when the row is bound, but reads the listener when tapped, so the
 * listener may be set after binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.bean.PermissionItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The fix tool's permission list: one group per title (未开启 / 已开启), one row per permission.
 * A tap on a row hands its item to the listener.
 */
public class PermissionListAdapter extends BaseExpandableListAdapter {

    public interface OnItemClickListener {
        void onItemClick(PermissionItemInfo item);
    }

    private final Context context;
    /**
     * Both lists start empty, so every count is zero before setData.
     */
    private List<String> groupNames = new ArrayList<>();
    private List<List<PermissionItemInfo>> groupedItems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PermissionListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Both lists are stored as given. groupedItems needs one inner list per name, or
     * getChildrenCount and getChild go out of range.
     */
    public void setData(List<String> groupNames, List<List<PermissionItemInfo>> groupedItems) {
        this.groupNames = groupNames;
        this.groupedItems = groupedItems;
        notifyDataSetChanged();
    }

    /** Height in px of a group title, which stands above the rows of its group. */
    public int getDividerHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.fix_group_height);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupedItems.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public PermissionItemInfo getChild(int groupPosition, int childPosition) {
        return groupedItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Children restart at 0 in every group, so ids repeat across
        // groups, which hasStableIds reports by returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_permission_group, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_permission, parent, false);
        }
        PermissionItemInfo item = getChild(groupPosition, childPosition);
        ImageView icon = convertView.findViewById(R.id.iv_permission_icon);
        TextView name = convertView.findViewById(R.id.tv_permission_name);
        TextView state = convertView.findViewById(R.id.tv_permission_state);
        icon.setImageResource(item.getResId());
        name.setText(item.getName());
        // A granted row shows the granted text; any other row shows the text that invites the user
        // to open it.
        state.setText(item.isGranted() ? R.string.permission_state_granted : R.string.permission_state_open);
        // The listener is set again on every bind, so a reused view reports the item it shows now
        // and not one bound earlier.
        convertView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
