package s3.d2dcustomer;

/**
 * Declares an empty class with no fields or methods.
 */
public class CLS_System {
	
}
