/*
 * Feeds a RecyclerView a mixed list of Country entries, each shown either as an alphabet heading
 * row or as a country row with a name and a code. Each entry's own type number picks the row kind;
 * onCreateViewHolder turns that number into a holder and onBindViewHolder fills it. Every holder
 * keeps the Country it last showed, so a tap on a country row can hand that entry to the
 * OnCountryClickListener. The countries list is a public field that may stay null, which shows an
 * empty list.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Country;

import java.util.List;

public final class CountryAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount treats null as empty, so the other callbacks, which index into this list
     * directly, are only reached once it is set.
     */
    public List<Country> countries;
    public OnCountryClickListener listener;
    private Context context;

    public CountryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemViewType(int position) {
        return countries.get(position).getType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type other than 1 or 2 leaves this null, so getType must return one of those two
        // values for every entry.
        BaseViewHolder viewHolder = null;
        // 1: alphabet label row, 2: country row
        switch (viewType) {
            case 2:
                viewHolder = new CountryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_country, parent, false));
                break;
            case 1:
                viewHolder = new LabelViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_alpha, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        Country country = (Country) countries.get(position);
        // Stored so the click handler knows which entry this recycled holder shows right now.
        viewHolder.country = country;
        // The holder class, not the entry, decides which text views are filled.
        if (viewHolder instanceof LabelViewHolder) {
            ((LabelViewHolder) viewHolder).alphaLabel.setText(country.getAlpha());
        } else {
            ((CountryViewHolder) viewHolder).countryName.setText(country.getChinese());
            ((CountryViewHolder) viewHolder).countryCode.setText(country.getCountryCode());
        }
    }

    @Override
    public final int getItemCount() {
        return countries == null ? 0 : countries.size();
    }

    class CountryViewHolder extends BaseViewHolder {
        @Bind(R.id.country_name) TextView countryName;
        @Bind(R.id.country_code) TextView countryCode;

        public CountryViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.country)
        public void onCountryClick(View v) {
            // Taps made before a listener is assigned are ignored.
            if (listener != null) {
                listener.onCountrySelected(country);
            }
        }
    }

    class LabelViewHolder extends BaseViewHolder {
        @Bind(R.id.alpha_label) TextView alphaLabel;

        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        Country country;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding in the shared base constructor fills each subclass's @Bind fields from its
            // own row view, because ButterKnife picks the binder by the holder's runtime class.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCountryClickListener {
        void onCountrySelected(Country country);
    }
}
