/*
 * Interface for a track that reports its type and index.
 */
package track;

public interface Track {
	String getType();
	
	int getIndex();
	
}
