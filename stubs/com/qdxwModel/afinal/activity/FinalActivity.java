/* Stand-in for the maker's afinal library: a small working replacement written for this project. */
package com.qdxwModel.afinal.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qdxwModel.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;

/** An Activity that fills its @ViewInject fields from the content view each time it is set. */
public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injectViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injectViews();
	}

	/** Walks the concrete class and its superclasses up to FinalActivity. */
	private void injectViews() {
		for (Class<?> c = getClass(); c != null && c != FinalActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(this, findViewById(inject.id()));
				} catch (IllegalAccessException | IllegalArgumentException e) {
					throw new IllegalStateException("cannot inject view into " + c.getName() + "." + field.getName(), e);
				}
			}
		}
	}
}
