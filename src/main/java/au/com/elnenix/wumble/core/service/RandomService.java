package au.com.elnenix.wumble.core.service;

import au.com.elnenix.wumble.core.exception.CoreException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

/*
 * Choses pseudo random integers. */
public class RandomService {
	
	/**
	 * Created lazily on first use; it can be assigned beforehand, for example a seeded Random.
	 */
	public static Random random;
	
	/*
	 * Returns a pseudo random number from 0 (inclusive) to maxSize (exclusive). */
	public static int nextIndex(int maxSize) {
		
		if (random == null) {
			random = new Random();
		}
		
		// nextInt throws IllegalArgumentException when maxSize is 0 or less.
		return random.nextInt(maxSize);
	}
	
	/*
	 * Returns size worth of distinct integers from 0 (inclusive) to max (exclusive). */
	public static ArrayList pickDistinct(int size, int max) throws CoreException {
		
		if (size > max) {
			throw new CoreException("Invalid Size/Max values");
		}
		
		
		HashSet distinctSet = new HashSet();
		
		// Redraws until there are size distinct values; with size == max every value gets drawn.
		while (distinctSet.size() < size) {
			distinctSet.add(nextIndex(max));
		}
		
		return new ArrayList(distinctSet);
	}
}
