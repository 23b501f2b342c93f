package com.tools.libproject.network;

/**
 * The result handed to onSuccess is the body text (or the file path when a path is set).
 */
public abstract class StringCallback extends AbstractCallback {

	@Override
	protected Object bindData(String entity) {
		return entity;
	}
}
