/*
 * Abstract fragment base that holds a rally id and a period through final accessors and leaves
 * reload to subclasses.
 */
package in.dormeno.view.fragment;

import in.dormeno.base.BaseFragment;

public abstract class BaseRallyFragment extends BaseFragment {

    protected int rallyId;
    protected int period;

    public final void setPeriod(int period) {
        this.period = period;
    }

    public final int getRallyId(){
        return rallyId;
    }

    public final void setRallyId(int typeId){
        this.rallyId = typeId;
    }

    @Override
    public abstract void reload();
}
