/*
 * Shows medals using the same item_medal row layout as MedalAdapter, but binds only the black icon
 * of each medal. The name, status and container views are found when the holder is built but are
 * left as the layout inflated them.
 */
package in.dormeno.view.adapter;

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

import java.util.ArrayList;
import java.util.List;

public final class NoMedalAdapter extends BaseRecyclerAdapter {
    private List<MedalInfo> medals = new ArrayList<>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against parent without attaching it, so item_medal's own layout params apply to
        // the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final int getAdapterItemCount() {
        // medals defaults to an empty list, so this is zero until a list has been assigned.
        return medals.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        MedalInfo medal = medals.get(position);
        // Only the black icon is loaded, so every row shows the unobtained look, and tvMedalName
        // and ivStatus keep their layout defaults.
        Picasso.get().load(medal.getMedalBlackIcon()).into(vh.ivMedal);
    }

    /**
     * Holds the same four views as MedalAdapter's row, filled by ButterKnife in the constructor.
     */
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
