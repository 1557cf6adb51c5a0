/*
 * Binds the assembly list for AssemblyFragment after the base fragment's own bindings. It stores
 * the ListView in assemblyList and forwards every item click, with parent, row view, position and
 * id, to onAssemblyListClick. unbind runs the base unbind first and then clears the field, so the
 * fragment keeps no reference to the list view.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class AssemblyFragment$$ViewBinder<T extends AssemblyFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.assembly_list, "field 'assemblyList' and method 'onAssemblyListClick'");
        // castView throws if the view with this id is not a ListView.
        target.assemblyList = (ListView) finder.castView(view, R.id.assembly_list, "field 'assemblyList'");
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onAssemblyListClick(parent, itemView, position, id);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.assemblyList = null;
    }
}
