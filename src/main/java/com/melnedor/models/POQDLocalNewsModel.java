package com.melnedor.models;

/**
 * A local news entry; POQDConstant keeps a list of them.
 */
public class POQDLocalNewsModel {
}
