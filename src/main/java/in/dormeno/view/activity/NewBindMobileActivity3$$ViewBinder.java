/*
 * Binds NewBindMobileActivity3's confirm and cancel views to its click methods after the base
 * binder runs. Each view gets a debouncing listener, so taps in quick succession are filtered.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewBindMobileActivity3$$ViewBinder<T extends NewBindMobileActivity3>
		extends BaseActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView throws if the id is absent from the layout, and the quoted description
		// appears in that error.
		view = (View) finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(android.view.View clicked) {
				target.onConfirmClick(clicked);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(android.view.View clicked) {
				target.onCancelClick(clicked);
			}
		});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
	}
}
