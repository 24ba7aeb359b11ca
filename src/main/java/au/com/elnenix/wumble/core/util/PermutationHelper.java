package au.com.elnenix.wumble.core.util;

import java.util.Arrays;

/*
 * Walks every ordering of the given items once, in lexicographic order of their positions. */
public class PermutationHelper {
	
	public boolean hasMore;
	private final Object[] items;
	private final int[] order;
	
	public PermutationHelper(Object[] items) {
		this.items = items;
		this.order = new int[items.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		hasMore = true;
	}
	
	/*
	 * The next ordering, as a fresh array of the given array's own runtime type. */
	public Object[] next() {
		Object[] ordering = Arrays.copyOf(items, items.length);
		for (int i = 0; i < order.length; i++) {
			ordering[i] = items[order[i]];
		}
		
		// Steps to the next permutation of the positions; none is left once they descend.
		int i = order.length - 2;
		while (i >= 0 && order[i] > order[i + 1]) {
			i--;
		}
		hasMore = i >= 0;
		if (hasMore) {
			int j = order.length - 1;
			while (order[j] < order[i]) {
				j--;
			}
			swap(i, j);
			for (int a = i + 1, b = order.length - 1; a < b; a++, b--) {
				swap(a, b);
			}
		}
		return ordering;
	}
	
	private void swap(int a, int b) {
		int t = order[a];
		order[a] = order[b];
		order[b] = t;
	}
}
