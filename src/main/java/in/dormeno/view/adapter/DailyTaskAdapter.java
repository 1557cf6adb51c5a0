/*
 * Lists daily tasks, one row each, showing the task name, the instruction text, an optional VIP
 * instruction, an animated progress button and a finished or unfinished icon. setTasks swaps in
 * the whole list and triggers a full refresh. onBindViewHolder reads the task at the given
 * position and drives the progress button through its public fields and animator.
 */
package in.dormeno.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.control.adapter.BaseRecyclerAdapter;
import in.dormeno.model.bean.DailyTask;
import in.dormeno.view.widget.UserLevelProgressButton;

import java.util.ArrayList;
import java.util.List;

public final class DailyTaskAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<DailyTask> tasks = new ArrayList<>();

    public DailyTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against parent with attachToRoot false keeps the layout's own row params
        // without adding the view to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final int getAdapterItemCount() {
        return tasks.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        DailyTask dailyTask = tasks.get(position);
        vh.tvTitle.setText(dailyTask.taskName);
        vh.dpbPro.maxProgress = dailyTask.all;
        UserLevelProgressButton dpbPro = vh.dpbPro;
        // Progress is capped at the maximum, so done 5 of all 3 gives a target of 3; maxProgress
        // is assigned first because this line reads it back.
        dpbPro.targetProgress = Math.min(dailyTask.done, dpbPro.maxProgress);
        dpbPro.setState(2);
        // restart the progress animation
        if (dpbPro.animator.isRunning()) {
            dpbPro.animator.end();
        }
        dpbPro.animator.start();
        vh.tvInstruction.setText(context.getString(R.string.activity_daily_task_instruction, dailyTask.taskInstruction));
        vh.tvVipInstruction.setText(dailyTask.taskVipInstruction);
        // The VIP line is shown only when its text is non-empty, and visibility is set both ways
        // for recycled rows.
        vh.tvVipInstruction.setVisibility(TextUtils.isEmpty(dailyTask.taskVipInstruction) ? View.GONE : View.VISIBLE);
        int drawableId = 0;
        // The icon depends on exact equality of done and all, not on the capped progress value.
        if(dailyTask.done == dailyTask.all) {
            drawableId = R.drawable.icon_daily_status_finish;
        } else {
            drawableId = R.drawable.icon_daily_status_unfinish;
        }
        // Loading the icon on every bind replaces any icon left over from a recycled row.
        Picasso.get().load(drawableId).into(vh.ivStatus);
    }

    /**
     * Empties the old list, keeps the given one by reference, then redraws all rows.
     */
    public void setTasks(List<DailyTask> tasks) {
        this.tasks.clear();
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_instruction)
        TextView tvInstruction;
        @Bind(R.id.tv_vip_instruction)
        TextView tvVipInstruction;
        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.dpb_pro)
        UserLevelProgressButton dpbPro;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
