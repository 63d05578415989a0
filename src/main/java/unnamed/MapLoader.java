package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/*
 * Builds a Map from a chunked map file.  Each section of the file is
 * identified using a Chunk ID, and a loader is registered against each
 * Chunk ID using registerLoader.
 */
public final class MapLoader {

	private static final Logger log = Logger.forName("MapLoader");

	private Hashtable chunkLoaders = new Hashtable();

	/*
	 * Creates a new instance, and readers for each of the known chunk names.
	 */
	public MapLoader() {
		// Each four-character chunk ID maps to one loader. Registering an ID again replaces its
		// earlier loader.
		registerLoader("ANDT", new AniBlockReader());
		registerLoader("ATHR", new AuthorReader());
		registerLoader("BGFX", new ImageDecoder());
		registerLoader("BKDT", new BlockPropertyReader());
		registerLoader("CMAP", new ColorMapReader());
		registerLoader("FORM", new FmapChunk());
		registerLoader("MPHD", new MphdLoader());
		registerLoader("OBDT", new ObjectPropertyReader());
		registerLoader("TSTR", new TextStringReader());
		// One TileLayerReader instance is shared by the body and all seven layer chunks.
		TileLayerReader layer = new TileLayerReader();
		registerLoader("BODY", layer);
		registerLoader("LYR1", layer);
		registerLoader("LYR2", layer);
		registerLoader("LYR3", layer);
		registerLoader("LYR4", layer);
		registerLoader("LYR5", layer);
		registerLoader("LYR6", layer);
		registerLoader("LYR7", layer);
	}

	public static MapData load(final InputStream inputStream) {
	   final MapLoader loader = new MapLoader();
	   return loader.parseMap(inputStream);
	}

	/*
	 * Parses an inputstream for a map.  It assumes that the base chunk will
	 * have the ID "FORM".  If it doesn't find this, then it'll throw a
	 * NestedRuntimeException.
	 */
	private MapData parseMap(InputStream inputStream) {

	  if (inputStream == null) throw new IllegalArgumentException("Input parameter [inputStream] was null");

		log.info("Loading Map from InputStream");

		final MapData map = new MapData();

		try {
	
			ChunkLoader chunk = readChunk(inputStream);
	
			if (!chunk.getName().equals("FORM"))
				throw new NestedRuntimeException("Map does not start with chunk [FORM] :: Chunk ID = ["
						+ chunk.getName() + "]");
	
			chunk.parse(null); // The FORM chunk does not have content.
			// A FORM length counts its 4-byte type plus all nested chunks. Each nested chunk takes
			// 8 header bytes plus its length. For example, a FORM of length 28 holding one 16-byte
			// chunk ends at 24 - (8 + 16) = 0.
			long sizeAvailable = chunk.getLength() - 4; // 4 = sizeof(FORM Type)
	
			while (sizeAvailable > 0) {
	
				chunk = readChunk(inputStream);
				chunk.parse(map);
	
				if (chunk.remaining() > 0)
					log.warn("Chunk [" + chunk.getName()
							+ "] still has [" + chunk.remaining() 
									+ "] bytes remaining, skipping...");
	
				// The loop stops only when this reaches zero or less, so a chunk length larger
				// than the data left drives it negative and ends the loop.
				sizeAvailable -= (8 + chunk.getLength());
			}
		}
	
		catch (NestedRuntimeException n) {
			// This may have been thrown in the Parser Method.  Don't overwrite
			// it.
			throw n;
		}
		
		catch (Exception e) {
			throw new NestedRuntimeException("Could not load map", e);
		}
	
		return map;
	}
	
	/*
	 * Reads a chunk from the inputstream.  If it can find a registered
	 * ChunkLoader for the ChunkID, then it will try to return that.  If it
	 * cannot find it for any reason, then it will attempt to return the
	 * DefaultChunkLoader.  If this also doesn't work, it will throw a 
	 * ChunkException.
	 */
	private ChunkLoader readChunk(InputStream inputStream) {
	
		ImageFrame.requireNonNull(inputStream, "inputStream");
	
		ChunkLoader loader = null;
		String nextStep = null;
	
		try {
			byte[] holder = new byte[4];
	
			nextStep = "Could not read the chunk ID.";
			readFully(inputStream, holder, 4);
	
			final String chunkID = new String(holder);
	
			// get length..
	
			nextStep = "Could not read the chunk length for Chunk ID [" + chunkID
					+ "]";
			
			readFully(inputStream, holder, 4);
	
			int length = 0;
			// The length is big-endian. For example, the bytes 00 00 01 02 give 258.
			for (int i = 0; i < 4; i++)
				length = (length << 8) | (holder[i] & 0xFF); 
	
			// get data
	
			nextStep = "Could not read the raw chunk data for Chunk ID [" + chunkID
					+ "]";
			byte[] data = new byte[length];
			
			// For FORM, only its 4-byte type is read. The nested chunks follow in the stream and
			// are read by later calls.
			if (chunkID.equals("FORM"))
				readFully(inputStream, data, 4);
			else
				readFully(inputStream, data, length);				
				
			// try to find loader.
	
			nextStep = "Problem setting Default Chunk Loader attributes.";
			// The default loader is assigned before the lookup. A missing registration, or a
			// failure after this point, is only logged, and the default loader is returned.
			loader = new DefaultChunkLoader();
			loader.setData(chunkID, data);
			
			nextStep = "Could not find a ChunkLoader for ID=[" + chunkID + "].";
			ChunkLoader tempLoader = (ChunkLoader) chunkLoaders.get(chunkID);
	
			if (tempLoader == null)
				throw new RuntimeException();
	
			loader = tempLoader;
	
			nextStep = "Problem initialiising Chunk Loader.";
			loader.setData(chunkID, data);
			
		}
		
		catch (Exception e) {
			
			// loader is still null only when reading the ID, the length or the data failed, and
			// only that case is raised as a ChunkException.
			if (loader == null)
				throw new ChunkException(nextStep, e);
			else
				log.warn(nextStep);
		}
	
		log.info(loader);
	
		return loader;
	}

	private void registerLoader(final String chunkID, final ChunkLoader reader) {
		chunkLoaders.put(chunkID, reader);
	}

	private static void readFully(InputStream is, byte[] b, int length) throws IOException {

		int total = 0;

		while (total >= 0 && total < length) {
			final int read = is.read(b, total, length - total);
			if (read < 0)
				throw new EOFException();
			total += read;
		}
	}

}
