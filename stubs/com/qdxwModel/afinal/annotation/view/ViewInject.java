/* Stand-in for the maker's afinal library: a small working replacement written for this project. */
package com.qdxwModel.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an activity field that FinalActivity fills with findViewById(id) after setContentView. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();
}
