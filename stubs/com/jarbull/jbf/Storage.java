/*
 * Stand-in for the game framework's string store (com.jarbull.jbf), which cannot be had: string
 * values by key, kept in a record store so they survive a restart of the MIDlet.
 */
package com.jarbull.jbf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

public final class Storage {
	private final String storeName;
	private final String missing;
	private Hashtable values;

	/**
	 * @param storeName the record store that holds the values
	 * @param missing what a key that has no value reads as
	 */
	Storage(final String storeName, final String missing) {
		this.storeName = storeName;
		this.missing = missing;
	}

	public synchronized String get(final String key) {
		final String value = (String) load().get(key);
		return value == null ? missing : value;
	}

	public synchronized void put(final String key, final String value) {
		load().put(key, value);
		save();
	}

	public synchronized void remove(final String key) {
		load().remove(key);
		save();
	}

	private Hashtable load() {
		if (values == null) {
			values = new Hashtable();
			try {
				final RecordStore store = RecordStore.openRecordStore(storeName, true);
				if (store.getNumRecords() > 0) {
					final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					for (int n = in.readInt(); n > 0; n--) {
						values.put(in.readUTF(), in.readUTF());
					}
				}
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return values;
	}

	private void save() {
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(values.size());
			for (Enumeration keys = values.keys(); keys.hasMoreElements();) {
				final String key = (String) keys.nextElement();
				out.writeUTF(key);
				out.writeUTF((String) values.get(key));
			}
			final byte[] data = bytes.toByteArray();
			final RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
