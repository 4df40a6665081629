package com.drariria.model;

import java.io.Serializable;

/**
 * Base of the request classes.
 */
public class Base implements Serializable {
}
