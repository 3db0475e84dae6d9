package org.apache.commons.io;

/**
 * Empty abstract base type.
 */
public abstract class IoBase {

}
