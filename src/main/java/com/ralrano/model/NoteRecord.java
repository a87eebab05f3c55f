package com.ralrano.model;

import java.io.Serializable;

/**
 * Session holder of ApiJsonParser; it carries no values.
 */
public class NoteRecord implements Serializable {
}
