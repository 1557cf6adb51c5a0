/*
 * Connects CoinRankActivity's back control: after the base bindings, the back view gets a
 * debouncing listener that forwards taps to onBackClick. No view is kept in a field, so unbind has
 * nothing of its own to clear.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class CoinRankActivity$$ViewBinder<T extends CoinRankActivity>
	extends BaseActivity$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;

		view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onBackClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
	}
}
