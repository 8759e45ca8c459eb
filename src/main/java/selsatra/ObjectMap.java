package selsatra;

/**
 * Map comparing keys by identity (==), with keys and values stored in arrays
 * indexed from hash buckets.
 * Any object may be used as a key: the hash code is obtained by calling the
 * Object.hashCode method of the key.
 */
public final class ObjectMap {

	/** Key storage. */
	private Object[] keys;
	/** Value storage. */
	private Object[] values;

	/**
	 * Index of the last stored key.
	 * Initialized to -1.
	 */
	private int keyCount = -1;
	/**
	 * Index of the last stored value.
	 * Initialized to -1.
	 */
	private int valueCount = -1;

	/** 
	 * Buckets of (key index, value index) pairs.
	 * The first int of a bucket is the position of its next free slot.
	 */
	private int[][] buckets;
	/**
	 * Bucket fill position at which the map is rehashed.
	 */
	private int bucketLimit;
	
	/**
	 * Creates a new map.
	 */
	public ObjectMap() {
		this(500);
	}

	/**
	 * Creates a new map with the passed storage capacity.
	 * 
	 * @param capacity
	 *            Size of the map.
	 */
	private ObjectMap(final int capacity) {
		this(capacity, 24);
	}

	/**
	 * Creates a new map with the passed storage capacity and the passed
	 * number of buckets.
	 * @param capacity Size of the map.
	 * @param bucketCount Number of buckets to initialize.
	 */
	private ObjectMap(final int capacity, final int bucketCount) {
		this.keys = new Object[capacity];
		this.values = new Object[capacity];
		this.buckets = new int[bucketCount][];
		this.bucketLimit = 21;
		int i = bucketCount;
		while(--i >= 0) {
			// Room for 10 pairs; the first free slot is at position 1
			this.buckets[i] = new int[21];
			this.buckets[i][0] = 1;
		}
	}

	/**
	 * Gets the value corresponding to the key parameter.
	 * Search works only if the key is equal (==) to the object used for
	 * insertions in the map (so only the reference must be equal).
	 * Similar objects stored using different objects are considered different.
	 * 
	 * @param key
	 *            Key parameter.
	 * @return Value found in the map or null if nothing found.
	 */
	public final Object get(final Object key) {
		final int hash = (key.hashCode() & 0x7FFFFFFF) % buckets.length;
		final int[] b = buckets[hash];
		for (int i = b[0]; --i > 0; ) {
			if (key == keys[b[--i]]) {
				return values[b[i + 1]];
			}
		}

		return null;
	}

	/**
	 * Associates the passed value with the passed key in this hash table.
	 * If the key already exists in this hash table, the value is replaced.
	 * Null values are allowed.
	 * @param key Key of the map.
	 * @param value Value stored in the map.
	 */
	public final void put(final Object key, final Object value) {
		int hash;
		int i;

		while (true) {
			hash = (key.hashCode() & 0x7FFFFFFF) % buckets.length;
			final int[] b = buckets[hash];
			i = b[0];
			for (int j = i; --j > 0; ) {
				if (key == keys[b[--j]]) {
					values[b[j + 1]] = value;
					return;
				}
			}
			if (i == bucketLimit) {
				rehash();
			} else {
				break;
			}
		}
		// Fill the key and value arrays. Grow them if needed.
		try {
			keys[++keyCount] = key;
		} catch (ArrayIndexOutOfBoundsException e) {
			final Object[] t = new Object[keyCount << 1];
			System.arraycopy(keys, 0, t, 0, keyCount);
			keys = t;
			keys[keyCount] = key;
		}

		// Add the value to the bucket.
		final int[] b = buckets[hash];
		b[i] = keyCount;
		b[i + 1] = addValue(value);
		b[0] = i + 2; 
	}

	/**
	 * Stores the value in the value array, growing the array if needed.
	 * @param value The value to add.
	 * @return The index of the added value.
	 */
	private int addValue(final Object value) {
		try {
			values[++valueCount] = value;
		} catch (ArrayIndexOutOfBoundsException e) {
			final Object[] t = new Object[valueCount << 1];
			System.arraycopy(values, 0, t, 0, valueCount);
			values = t;

			values[valueCount] = value;
		}

		return valueCount;
	}

	/**
	 * Grows the buckets, doubling their count or enlarging them, and
	 * redistributes the entries.
	 */
	private void rehash() {
		boolean newBucketAllocated = false;
		boolean resizeAllBuckets = true;
		do {
			newBucketAllocated = false;
			final Object[] oldValues = values;
			values = new Object[keys.length];
			valueCount = -1;
			final int[][] oldBuckets = buckets;
			int newBucketLength;
			int newBucketCount;
			if (resizeAllBuckets) {
				newBucketCount = buckets.length << 1;
				newBucketLength = (oldBuckets[0]).length;
			} else {
				newBucketCount = buckets.length;
				newBucketLength = bucketLimit = 2 * bucketLimit + 1;
			}
			
			buckets = new int[newBucketCount][];
			int i = newBucketCount;
			while(--i >= 0) {
				// The first free slot is at position 1
				buckets[i]  = new int[newBucketLength];
				buckets[i][0] = 1;
			}
			
			for (int m = oldBuckets.length; --m >= 0;) {
				final int[] b = oldBuckets[m];
				for (i = b[0]; --i > 0; ) {
					final int keyId = b[--i];
					final Object key = keys[keyId];
					final int hash = (key.hashCode() & 0x7FFFFFFF) % newBucketCount;
					int[] newBucket = buckets[hash];
					int bucketLength = newBucket[0];
					if (bucketLength == newBucket.length - 2) {
						if (!newBucketAllocated) {
							newBucketAllocated = true;
							resizeAllBuckets = !resizeAllBuckets;
						}
						final int[] resizedBucket = new int[bucketLength + 2];
						System.arraycopy(newBucket, 0, resizedBucket, 0,
								bucketLength);
						newBucket = resizedBucket;
						buckets[hash] = newBucket;
					}
					newBucket[bucketLength] = keyId;
					final int value = addValue(oldValues[b[i + 1]]);
					newBucket[bucketLength + 1] = value;
					newBucket[0] += 2;
				}
			}
		} while (newBucketAllocated);
	}

	/**
	 * Returns a String representation of this map.
	 * 
	 * @return The string representation of the map.
	 */
	@Override
	public final String toString() {
		final int[][] localBuckets = buckets;
		final Object[] localKeys = keys;
		final Object[] localValues = values;

		final StringBuffer sb = new StringBuffer();
		sb.append("{ ");
		for (int len = localBuckets.length; --len >= 0; ) {

			final int[] bucket = localBuckets[len];
			for (int i2 = bucket[0]; --i2 > 0; --i2) {
				final int index = bucket[i2];
				if (index < 0) {
					continue;
				}
				String k = localKeys[bucket[i2 - 1]] == null ? "null"
						: localKeys[bucket[i2 - 1]].toString();
				String v = localValues[bucket[i2]] == null ? "null"
						: localValues[bucket[i2]].toString();
				sb.append(k + "=" + v + ", ");
			}
		}
		sb.append('}');
		return sb.toString();
	}

}
