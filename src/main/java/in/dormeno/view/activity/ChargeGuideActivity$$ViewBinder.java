/*
 * Connects ChargeGuideActivity's overlay tap: after the base bindings, the overlay gets a
 * debouncing listener that calls onOverlayClick. No fields are bound, so unbind only defers to the
 * base binder.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ChargeGuideActivity$$ViewBinder<T extends ChargeGuideActivity>
	extends BaseActivity$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;

		view = finder.findRequiredView(source, R.id.overlay, "method 'onOverlayClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onOverlayClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
	}
}
