/*
 * Declares one check that says whether a given text string is acceptable.
 */
package com.onegravity.rteditor.utils.validator;

public interface Validator {

	boolean isValid(String text);

}
