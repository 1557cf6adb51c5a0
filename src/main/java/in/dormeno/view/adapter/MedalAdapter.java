/*
 * Lists medals, showing each medal's icon and name and marking the one whose id equals
 * selectedMedalId. The unobtained flag, set together with the list, switches every row to the
 * black icon and a lighter name color. When rows are clickable, tapping one opens
 * MedalInfoActivity with the medal, whether it is the selected one, and that flag. setMedals and
 * setSelectedMedalId each redraw all rows.
 */
package in.dormeno.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.control.adapter.BaseRecyclerAdapter;
import in.dormeno.model.bean.MedalInfo;
import in.dormeno.view.activity.MedalInfoActivity;

import java.util.ArrayList;
import java.util.List;

public final class MedalAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Starts at -1, so no row is marked until setSelectedMedalId is called, unless a medal's id is
     * itself -1.
     */
    private int selectedMedalId = -1;
    private boolean unobtained = false;
    private List<MedalInfo> medals = new ArrayList<>();
    /**
     * Read only at bind time: rows bound while it is false get no click listener, and changing it
     * does not rebind rows already shown.
     */
    public boolean clickable;

    public MedalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final int getAdapterItemCount() {
        return medals.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final MedalInfo medal = medals.get(position);
        Picasso.get().load(unobtained ? medal.getMedalBlackIcon() : medal.getMedalIcon()).into(vh.ivMedal);
        vh.tvMedalName.setText(medal.getMedalName());
        vh.tvMedalName.setTextColor(context.getResources().getColor(unobtained ? R.color.transparent_light_black : R.color.transparent_black));
        // Visibility is set both ways so a recycled row does not keep the marker of a previously
        // selected medal.
        vh.ivStatus.setVisibility(selectedMedalId == medal.getMedalId() ? View.VISIBLE : View.GONE);
        if(clickable) {
            vh.rvMedal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MedalInfoActivity.class);
                    // NEW_TASK is set because context is any Context rather than an Activity, and
                    // starting an activity from a non-Activity context requires this flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("medal", medal);
                    // The "adorn" extra is true only for the medal matching selectedMedalId.
                    intent.putExtra("adorn", selectedMedalId == medal.getMedalId());
                    intent.putExtra("unget", unobtained);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Keeps the given list by reference and applies one unobtained flag to all of its medals.
     */
    public void setMedals(List<MedalInfo> medals, boolean unobtained) {
        this.medals = medals;
        this.unobtained = unobtained;
        notifyDataSetChanged();
    }

    public void setSelectedMedalId(int selectedMedalId) {
        this.selectedMedalId = selectedMedalId;
        notifyDataSetChanged();
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.iv_medal)
        ImageView ivMedal;
        @Bind(R.id.tv_medal_name)
        TextView tvMedalName;
        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.rv_medal)
        RelativeLayout rvMedal;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
