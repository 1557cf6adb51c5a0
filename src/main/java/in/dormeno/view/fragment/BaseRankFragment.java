/*
 * Abstract fragment base that holds a ranking's period, type and category filters behind final
 * getters and setters, and leaves reload to subclasses; BasePlayRankFragment fills these fields
 * from its arguments.
 */
package in.dormeno.view.fragment;

import in.dormeno.base.BaseFragment;

public abstract class BaseRankFragment extends BaseFragment {
    protected int period;
    protected int type;
    protected int category;
    protected int rankOffset;

    public final int getPeriod() {
        return period;
    }

    public final void setPeriod(int period) {
        this.period = period;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getCategory(){
        return category;
    }

    public final void setCategory(int category){
        this.category = category;
    }


    @Override
    public abstract void reload();

}
