/*
 * Mutable Serializable box around one String, usable wherever Serializable values are accepted.
 */
package com.ixberex.slidegamesforavengers.helpers;

import java.io.Serializable;

public class ValueHolder implements Serializable {
  public String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

}
