/*
 * Shows a list of Assembly items, each with a checkbox, and allows at most one to be selected at a
 * time. Tapping a row toggles it in selectedAssemblies and rebinds every row so the checkboxes
 * match the set. Tapping a row's go_assembly view instead passes that row's Assembly to the
 * listener. Callers fill assemblies and read selectedAssemblies directly through the public
 * fields.
 */
package in.dormeno.control.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Assembly;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SelectAssemblyAdapter extends RecyclerView.Adapter {

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.category_checkbox)
        CheckBox checkBox;
        @Bind(R.id.category_text)
        TextView categoryText;
        Assembly assembly;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.category_layout)
        public void onCategoryClick(View view) {
            // A tap on the selected row clears it, and a tap on another row adds it only while the
            // set is empty. With A selected, tapping B does nothing and tapping A empties the set;
            // a following tap on B then selects B.
            if (selectedAssemblies.contains(assembly)) {
                selectedAssemblies.remove(assembly);
            } else if (selectedAssemblies.size() <= 0){
                selectedAssemblies.add(assembly);
            }
            // Rebinds all rows, since the checkbox of any row losing its selection must be redrawn
            // too.
            notifyDataSetChanged();
        }

        @OnClick(R.id.go_assembly)
        public void onGoAssemblyClick(View view) {
            if (listener != null) {
                listener.onAssemblySelected(assembly);
            }
        }
    }

    public interface OnAssemblySelectedListener {

        void onAssemblySelected(Assembly assembly);
    }

    public Set<Assembly> selectedAssemblies = new HashSet<>();
    public List<Assembly> assemblies = new ArrayList<>();
    public OnAssemblySelectedListener listener;

    @Override
    public int getItemCount() {
        return assemblies == null ? 0 : assemblies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Assembly assembly = assemblies.get(position);
        vh.assembly = assembly;
        vh.categoryText.setText(assembly.getTitle());
        vh.checkBox.setChecked(selectedAssemblies.contains(assembly));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_assembly, parent, false);
        return new ViewHolder(view);
    }
}
