/*
 * Fills a list view with Volume entries, one title and checkbox per row, and lets the user pick
 * one. getView reuses or inflates a row and ticks the checkbox when that row's volume is
 * selectedVolume. Tapping a row stores its volume in selectedVolume and calls
 * notifyDataSetChanged, so every visible row redraws its checkbox.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Volume;

public final class VolumeAdapter extends BaseListAdapter<Volume> {

    /**
     * Null until the first tap, so no row is checked at first. Because the field is public, a
     * caller may also set it directly.
     */
    public Volume selectedVolume;

    public VolumeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_publish_volume, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        final Volume volume = getItem(position);

        viewHolder.title.setText(volume.getTitle());

        viewHolder.volume = volume;

        // The match is by reference, so only the same Volume object held in selectedVolume is
        // ticked; an equal but separate object is not.
        viewHolder.checkBox.setChecked(volume == selectedVolume);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.checkbox)
        CheckBox checkBox;

        Volume volume;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @OnClick(R.id.volume_layout)
        public void onLayoutClick(View view) {
            selectedVolume = this.volume;
            notifyDataSetChanged();
        }
    }
}
