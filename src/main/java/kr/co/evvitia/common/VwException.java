/*
 * Checked exception that can carry an integer code, a message, a cause, or none of these. Only the
 * int constructor sets errorCode; every other constructor leaves it at 0.
 */
package kr.co.evvitia.common;

public class VwException  extends Exception {

public int errorCode;


  public VwException(int code) {
      super();
      errorCode = code;
  }

  public VwException() {
      super();
   
  }
  
  public VwException(String message, Throwable cause) {
      super(message, cause);
  }

  public VwException(String message) {
      super(message);
  }

  public VwException(Throwable cause) {
      super(cause);
  }
  
}
