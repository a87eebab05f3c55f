package com.zenvivel.model;

import java.io.Serializable;

/**
 * Kept by the parsers as a field; holds nothing.
 */
public class ResultCache implements Serializable {
}
