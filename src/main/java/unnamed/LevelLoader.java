package unnamed;

import java.io.InputStream;
import java.util.Vector;

/**
 * This class does the loading of each level's elements from the
 * game.xml file and then saves them in the LevelData class.
 */
public final class LevelLoader {
	/** This variable will hold the content of the XML file */
	private String xmlText = null;
	
	/** Constructor */
	public LevelLoader()
	{
		// if the XML content is not yet cached in the level data
		if (LevelData.getInstance().gameXml == null)
		{
			// read the content of the xml file in a temporary string buffer
			xmlText = readGameXml();
			
			// cache the xml content in the level data
			LevelData.getInstance().gameXml = xmlText;
		}
		else // if the xml content is already cached
		{
			// reuse the cached xml content
			xmlText = LevelData.getInstance().gameXml;
		}
	}
	
	/**
	 * Read the game.xml file and set the buffer to 
	 * a string.
	 *
	 */
	private String readGameXml()
	{
		// get the game.xml file as an Input Stream
		InputStream inStream = this.getClass().getResourceAsStream("/game.xml");
		
		// temporary buffer for the xml file
	    StringBuffer buff = new StringBuffer();
	    
	    // A null stream or any read error is caught here and the method returns null, so callers
	    // get null rather than an exception.
	    try {
	    	// Each byte read becomes one char, so bytes above 127 come out as chars 128 to 255
	    	// rather than being decoded as multi-byte text.
	    	int ch;
	    	
	    	// read xml file by character
	    	while ((ch = inStream.read()) != -1)
	    	{
	    		// append each character to the temp buffer
	    		buff.append((char)ch);
	    	}
	    	// save the string of the buffer
	    	return buff.toString();
	    	
	    } catch (Exception e) { }
	    // the stream is closed whether the read succeeded or not
	    finally {
	    	try { inStream.close(); } catch (Exception e) { }
	    }
	    
	    // or return null if the file could not be read.
	    return null;
	}
	
	/** parse the general info of the xml file */
	public final void parseGeneralInfo()
	{
		// temporary xml string to hold the input
		String tempBuffer = xmlText;
		
		// xml string buffer to position the scanner
		int s = 0, e = 0;
		
		// get the xml string between these tags
		String tag = "general_info";
		
		// we make tags.
		// <the_tag>
		String sTag = "<" + tag + ">";
		// </the_tag>
		String eTag = "</" + tag + ">";

		// if the general_info tag was found
		if (tempBuffer.indexOf(sTag) != -1) s = tempBuffer.indexOf(sTag) + sTag.length();
		// if the end tag of this text 
		if (tempBuffer.indexOf(eTag) != -1) e = tempBuffer.indexOf(eTag);
		
		// debugging
		if (s == 0 || e == 0) System.out.println("TAG NOT FOUND!!!");
		
		// get the actual string between <the_tag> and </the_tag>
		tempBuffer = tempBuffer.substring(s, e);
		
		
		// parse the general info
		// let's get the text info
		parseTextInfo(tempBuffer);
		
		// let's get the hearts left info
		parseHeroLife(tempBuffer);
	}
	
	/** parse the section of the xml file */
	public final void parseSection(String tag)
	{
		// temporary xml string to hold the input
		String tempBuffer = xmlText;
		
		// xml string buffer to position the scanner
		int s = 0, e = 0;
		
		// <the_tag>
		String sTag = "<" + tag + ">";
		// </the_tag>
		String eTag = "</" + tag + ">";

		// if the start tag of the section was found
		if (tempBuffer.indexOf(sTag) != -1) s = tempBuffer.indexOf(sTag) + sTag.length();
		// if the end tag of this text 
		if (tempBuffer.indexOf(eTag) != -1) e = tempBuffer.indexOf(eTag);
		
		// debugging
		if (s == 0 || e == 0) System.out.println("TAG NOT FOUND!!!");
		
		// get the actual string between <the_tag> and </the_tag>
		tempBuffer = tempBuffer.substring(s, e);

		
		// parse
		// okay, we now have the section content. let's parse those elements.
		parseEnemies(tempBuffer);
		// Each parser appends to its own LevelData list, so calling this again appends a second
		// copy of every entry.
		parseHeroes(tempBuffer);
		parseItems(tempBuffer);
		parseLayerInfo(tempBuffer);
		parseLayers(tempBuffer);
		parseSliders(tempBuffer);
		parseTraps(tempBuffer);
		parseBars(tempBuffer);
		// This method sets xmlText to null when it finishes, so parseGeneralInfo must run before
		// it on the same instance. A second call needs a new LevelLoader, which picks the text
		// back up from the cache in gameXml.
		parseTriggers(tempBuffer);
		
		// delete the string, to save some memory
		xmlText = null;
	}

	/** 
	 * parse the heroes and the particular properties of each
	 */
	private void parseHeroes(String buffToParse)
	{
		// hero collection
		Vector anotherltr = null;
		
		// we collect all the hero strings from the file, each of these 
		// strings represents a hero object, so there should be a loop
		// after this step to read each hero property.
		anotherltr = collectTagContents(buffToParse, "hero", anotherltr);
		
		// variable that holds various hero properties
		String x = "", y = "", speed = "";
		
		String width = null, 
		height = null;
		
		String front_image = null, 
		back_image = null, 
		left_image = null, 
		right_image = null;
		
		String fire = null;
		
		String fire_img  = null, fire_speed = null;
		String fire_frm_width = null, fire_frm_height = null;
		String fire_anm_front_img  = null, fire_anm_back_img  = null;
		String fire_anm_left_img   = null, fire_anm_right_img = null;
		String fire_anm_frm_width  = null, fire_anm_frm_height = null;
		
		
		
		String leave_fire  = null;
		
		String bomb_img    = null, bomb_anm_img = null;
		String bomb_anm_frm_width = null, bomb_anm_frm_height = null;
		
		String layer_queue = null;
		
		
		// let's now read the hero property, start looping
		for (int i = 0; i < anotherltr.size(); ++i)
		{
			// get the hero element, position, width, x, y
			String heroElement = anotherltr.elementAt(i).toString();
			
			// the specific properties of the hero
			x     = getTagContent(heroElement, "x");
			y     = getTagContent(heroElement, "y");
			speed = getTagContent(heroElement, "speed");
			
			front_image = getTagContent(heroElement, "front_img");
			back_image  = getTagContent(heroElement, "back_img");
			left_image  = getTagContent(heroElement, "left_img");
			right_image = getTagContent(heroElement, "right_img");
			
			width  = getTagContent(heroElement, "hero_width");
			height = getTagContent(heroElement, "hero_height");
			
			// "<fire>" is matched with its ">", so it does not pick up fire_img or fire_speed.
			fire  = getTagContent(heroElement, "fire");
			
			fire_img = getTagContent(heroElement, "fire_img");
			fire_speed     = getTagContent(heroElement, "fire_speed");
			fire_frm_width = getTagContent(heroElement, "fire_frame_width");
			fire_frm_height = getTagContent(heroElement, "fire_frame_height");
			fire_anm_front_img     = getTagContent(heroElement, "fire_anm_front_img");
			fire_anm_back_img      = getTagContent(heroElement, "fire_anm_back_img");
			fire_anm_left_img      = getTagContent(heroElement, "fire_anm_left_img");
			fire_anm_right_img     = getTagContent(heroElement, "fire_anm_right_img");
			fire_anm_frm_width      = getTagContent(heroElement, "fire_anm_frame_width");
			fire_anm_frm_height = getTagContent(heroElement, "fire_anm_frame_height");
			leave_fire = getTagContent(heroElement, "leave_fire");
			
			bomb_img               = getTagContent(heroElement, "bomb_img");
			bomb_anm_img           = getTagContent(heroElement, "bomb_anm_img");
			// These bomb tags are spelled with "frm", unlike the "frame" spelling used for the
			// fire tags.
			bomb_anm_frm_width = getTagContent(heroElement, "bomb_anm_frm_width");
			bomb_anm_frm_height = getTagContent(heroElement, "bomb_anm_frm_height");
			
			// The element name is prefixed with hero_ so it does not match a bare "layer_queue"
			// tag inside the same element.
			layer_queue = getTagContent(heroElement, "hero_layer_queue");
			
			
			
			// assign hero properties
			LevelData.getInstance().position.put("x", x);
			// The same keys are written for every hero, so after the loop position holds only the
			// last hero's values.
			LevelData.getInstance().position.put("y", y);
			LevelData.getInstance().position.put("speed", speed);
			LevelData.getInstance().position.put("front_img", front_image);
			LevelData.getInstance().position.put("back_img", back_image);
			LevelData.getInstance().position.put("left_img", left_image);
			LevelData.getInstance().position.put("right_img", right_image);
			LevelData.getInstance().position.put("hero_width", width);
			LevelData.getInstance().position.put("hero_height", height);
			
			LevelData.getInstance().position.put("fire", fire);
			LevelData.getInstance().position.put("fire_img", fire_img);
			LevelData.getInstance().position.put("fire_speed", fire_speed);
			LevelData.getInstance().position.put("fire_frame_width", fire_frm_width);
			LevelData.getInstance().position.put("fire_frame_height", fire_frm_height);
			LevelData.getInstance().position.put("fire_anm_front_img", fire_anm_front_img);
			LevelData.getInstance().position.put("fire_anm_back_img", fire_anm_back_img);
			LevelData.getInstance().position.put("fire_anm_left_img", fire_anm_left_img);
			LevelData.getInstance().position.put("fire_anm_right_img", fire_anm_right_img);
			LevelData.getInstance().position.put("fire_anm_frame_width", fire_anm_frm_width);
			LevelData.getInstance().position.put("fire_anm_frame_height", fire_anm_frm_height);
			LevelData.getInstance().position.put("leave_fire", leave_fire);
			
			LevelData.getInstance().position.put("bomb_img", bomb_img);
			LevelData.getInstance().position.put("bomb_anm_img", bomb_anm_img);
			LevelData.getInstance().position.put("bomb_anm_frm_width", bomb_anm_frm_width);
			LevelData.getInstance().position.put("bomb_anm_frm_height", bomb_anm_frm_height);
			
			LevelData.getInstance().position.put("hero_layer_queue", layer_queue);
			
		}
		
	}
	
	/**
	 * parse the enemies and the particular properties of each
	 */
	private void parseEnemies(String buffToParse)
	{
		
		// enemy collection
		Vector buffer = null;
		
		// we collect all the enemy string from the file, each of these 
		// string represent an enemy object, so there should be a loop
		// after this step to read each enemy property.
		buffer = collectTagContents(buffToParse, "enemy", buffer);
		
		// number of properties stored per enemy
		LevelData.getInstance().enemyRecordSize = 16;
		
		// variable that holds various enemy properties
		String type = null, x = null, y = null;
		String speed = null, direction = null;
		
		String front_image = null, back_image  = null, 
		left_image  = null, right_image = null, enemy_width  = null, 
		enemy_height = null;
		
		String fire = null, fire_type  = null, fire_img   = null, 
		leave_fire = null, layer_queue = null;
		
		// let's now read the enemy property, start looping
		for (int i = 0; i < buffer.size(); ++i)
		{
			// get the enemy element
			String eElement = buffer.elementAt(i).toString();
			
			// the specific properties of the enemy
			type  = getTagContent(eElement, "type");
			x     = getTagContent(eElement, "x");
			y     = getTagContent(eElement, "y");
			speed = getTagContent(eElement, "speed");
			
			front_image = getTagContent(eElement, "front_img");
			back_image  = getTagContent(eElement, "back_img");
			left_image  = getTagContent(eElement, "left_img");
			right_image = getTagContent(eElement, "right_img");
			
			direction  = getTagContent(eElement, "direction");
			fire       = getTagContent(eElement, "fire");
			fire_type  = getTagContent(eElement, "fire_type");
			fire_img   = getTagContent(eElement, "fire_img");
			leave_fire = getTagContent(eElement, "leave_fire");
			
			enemy_width  = getTagContent(eElement, "enemy_width");
			enemy_height = getTagContent(eElement, "enemy_height");
			
			// The enemy_ prefix keeps this tag distinct from other layer queue tags.
			layer_queue = getTagContent(eElement, "enemy_layer_queue");
			
			
			// add all the elements of the enemy into the enemy list
			if (!front_image.equals("")) // don't add unimportant data to the list
			{
				// This order defines the 16-value record counted by enemyRecordSize. The reader indexes by
				// position, so add, remove and reorder these lines together with that count. Layer
				// queue comes before width and height here, not in the order the values are read.
				LevelData.getInstance().enemyList.addElement(type);
				LevelData.getInstance().enemyList.addElement(x);
				LevelData.getInstance().enemyList.addElement(y);
				LevelData.getInstance().enemyList.addElement(speed);
				
				LevelData.getInstance().enemyList.addElement(front_image);
				LevelData.getInstance().enemyList.addElement(back_image);
				LevelData.getInstance().enemyList.addElement(left_image);
				LevelData.getInstance().enemyList.addElement(right_image);
				
				LevelData.getInstance().enemyList.addElement(direction);
				LevelData.getInstance().enemyList.addElement(fire);
				LevelData.getInstance().enemyList.addElement(fire_type);
				LevelData.getInstance().enemyList.addElement(fire_img);
				LevelData.getInstance().enemyList.addElement(leave_fire);
				LevelData.getInstance().enemyList.addElement(layer_queue);
				LevelData.getInstance().enemyList.addElement(enemy_width);
				LevelData.getInstance().enemyList.addElement(enemy_height);
			}
		}

	}
	
	
	/**
	 * Items are built as objects here, so id, x, y, bar_x, bar_y, text_x, text_y and
	 * item_layer_queue must all hold integers, or parseInt throws while loading.
	 */
	private void parseItems(String buffToParse)
	{
		// item collection
		Vector buffer = null;
		
		// we collect all the items string from the file, each of these 
		// string represent an item object, so there should be a loop
		// after this step to read each item property.
		buffer = collectTagContents(buffToParse, "item", buffer);
		
		// variable that holds various item properties
		String id = null, name = null, x = null, y = null;
		
		// text_x and text_y are read but are not stored in itemList; they reach only the item
		// object's offsets.
		String item_img  = null, bar_x    = null, bar_y    = null, 
		bar_item_img = null, text     = null, text_x   = null, 
		text_y  = null, layer_queue = null;
		
		// let's now read the item property, start looping
		for (int i = 0; i < buffer.size(); ++i)
		{
			// get the item element
			String eElement = buffer.elementAt(i).toString();
			
			// the specific properties of the item
			// String, we need these first
			id     = getTagContent(eElement, "id");
			name   = getTagContent(eElement, "name");
			
			// int
			x      = getTagContent(eElement, "x");
			y      = getTagContent(eElement, "y");
			
			// image string
			item_img  = getTagContent(eElement, "item_img");
			
			// an entry with no image, such as the one empty entry of a section with no item, is
			// skipped before its numbers are parsed
			if (item_img.equals("")) continue;
			
			// int
			bar_x      = getTagContent(eElement, "bar_x");
			bar_y      = getTagContent(eElement, "bar_y");
			
			// image string
			bar_item_img  = getTagContent(eElement, "bar_item_img");
			
			// string value
			text = getTagContent(eElement, "text");
			
			// int
			text_x = getTagContent(eElement, "text_x");
			text_y = getTagContent(eElement, "text_y");
			
			// get layer queue
			layer_queue = getTagContent(eElement, "item_layer_queue");
			
			
			// this portion is where the itemparser adds the item 
			// parsed from the xml file in a level data
			ItemInfo item = new ItemInfo(
					Integer.parseInt(id), 
					name, 
					Integer.parseInt(x), 
					Integer.parseInt(y), 
					item_img, 
					Integer.parseInt(bar_x), 
					Integer.parseInt(bar_y), 
					text);
			
			// upon getting the item, create an image and set it there
			item.loadImage(item_img);
			
			// set the position of the item text
			item.setOffsetX(Integer.parseInt(text_x));
			// Text offsets must be integers; an empty or non-numeric value makes parseInt throw
			// NumberFormatException.
			item.setOffsetY(Integer.parseInt(text_y));
			
			// set the layer queue
			item.setSpeed(Integer.parseInt(layer_queue));
			
			// set the preview image of the item shown in the bar
			item.loadPreviewImage(bar_item_img);
			
			// add this item to the item list inside the level data class
			LevelData.getInstance().itemInfos.addElement(item);
			
			// add each property of the item to the itemList Vector
			if (!item_img.equals("")) // don't add unimportant data to the list
			{
				// This gives 9 values per item, one set for each item object in itemInfos.
				LevelData.getInstance().itemList.addElement(id);
				LevelData.getInstance().itemList.addElement(name);
				
				LevelData.getInstance().itemList.addElement(x);
				LevelData.getInstance().itemList.addElement(y);
				
				LevelData.getInstance().itemList.addElement(item_img);
				
				// bar_x and bar_y are stored as the raw strings, while the item object got them
				// parsed as ints.
				LevelData.getInstance().itemList.addElement(bar_x);
				LevelData.getInstance().itemList.addElement(bar_y);
				
				LevelData.getInstance().itemList.addElement(text);
				// The layer queue here is the raw string; the item object received it through
				// setSpeed.
				LevelData.getInstance().itemList.addElement(layer_queue);
			}
		}
		
	}
	
	
	
	/**
	 * Parse the text info entries.
	 * @param buffToParse the xml content to parse
	 */
	private void parseTextInfo(String buffToParse)
	{
		// text info collection
		Vector buffer = null;
		
		// we collect all the text_info strings from the file, each of these 
		// strings represents a text_info object, so there should be a loop
		// after this step to read each text_info property.
		buffer = collectTagContents(buffToParse, "text_info", buffer);
		
		// variable that holds the text_info property
		String info = null;
		
		// let's now read the text_info property, start looping
		for (int i = 0; i < buffer.size(); ++i)
		{
			// get the text_info element
			String eElement = buffer.elementAt(i).toString();
			
			// the specific property of the text_info
			info = getTagContent(eElement, "start_info");
			
			// store the start info text
			LevelData.getInstance().textInfoList.addElement(info);
			
		}
		
		
		
	}
	
	
	/**
	 * Parse the layer info entries.
	 * @param buffToParse the xml content to parse
	 */
	private void parseLayerInfo(String buffToParse)
	{
		// layer info collection
		Vector anotherltr = null;
		
		// we collect all the layer info string from the file, each of these 
		// string represent an layer info object, so there should be a loop
		// after this step to read each layer info property.
		anotherltr = collectTagContents(buffToParse, "layer_info", anotherltr);
		
		// variable that holds various layer_info properties
		String id = null, name = null, layer_loc = null, tile_img = null;
		
		String width = null, height = null, cell_width = null, cell_height = null;
		
		String layer_count = null;
		
		
		
		// let's now read the layer_info property, start looping
		for (int i = 0; i < anotherltr.size(); ++i)
		{
			// get the layer_info element
			String eElement = anotherltr.elementAt(i).toString();
			
			// the specific properties of the layer_info
			id     = getTagContent(eElement, "id");
			name   = getTagContent(eElement, "name");
			layer_loc = getTagContent(eElement, "layer_loc");
			
			tile_img = getTagContent(eElement, "tile_img");
			
			width = getTagContent(eElement, "width");
			height = getTagContent(eElement, "height");
			cell_width = getTagContent(eElement, "cell_width");
			cell_height = getTagContent(eElement, "cell_height");
			
			layer_count = getTagContent(eElement, "layer_count");
			
			
			// This gives 9 values per layer_info, with no stride field set. Readers must step by
			// 9, and a missing layer_info still adds nine empty strings.
			LevelData.getInstance().layerInfoList.addElement(id);
			LevelData.getInstance().layerInfoList.addElement(name);
			LevelData.getInstance().layerInfoList.addElement(layer_loc);
			LevelData.getInstance().layerInfoList.addElement(tile_img);
			LevelData.getInstance().layerInfoList.addElement(width);
			LevelData.getInstance().layerInfoList.addElement(height);
			LevelData.getInstance().layerInfoList.addElement(cell_width);
			LevelData.getInstance().layerInfoList.addElement(cell_height);
			LevelData.getInstance().layerInfoList.addElement(layer_count);
			
			
			// assign a copy of the layer map data for future map creation
			LevelData.getInstance().dimensions.put("id", id);
			// The same keys are written on every pass, so only the last layer_info remains in
			// dimensions, while layerInfoList keeps them all.
			LevelData.getInstance().dimensions.put("name", name);
			LevelData.getInstance().dimensions.put("layer_loc", layer_loc);
			LevelData.getInstance().dimensions.put("tile_img", tile_img);
			LevelData.getInstance().dimensions.put("width", width);
			LevelData.getInstance().dimensions.put("height", height);
			LevelData.getInstance().dimensions.put("cell_width", cell_width);
			LevelData.getInstance().dimensions.put("cell_height", cell_height);
			LevelData.getInstance().dimensions.put("layer_count", layer_count);
			
		}
		
	}
	
	
	
	
	/**
	 * Parse the layer entries.
	 * @param buffToParse the xml content to parse
	 */
	private void parseLayers(String buffToParse)
	{
		
		// layer collection
		Vector anotherltr = null;
		
		// we collect all the layer string from the file, each of these 
		// string represent an layer object, so there should be a loop
		// after this step to read each layer property.
		anotherltr = collectTagContents(buffToParse, "layer", anotherltr);
		
		// number of properties stored per layer
		LevelData.getInstance().layerRecordSize = 6;
		
		// variable that holds various layer properties
		String id = null, name = null, collision = null, 
		collide_with = null, draw = null, layer_queue = null;
		
		// let's now read the layer property, start looping
		for (int i = 0; i < anotherltr.size(); ++i)
		{
			// get the layer element
			String eElement = anotherltr.elementAt(i).toString();
			
			// the specific properties of the layer
			id     = getTagContent(eElement, "id");
			name   = getTagContent(eElement, "name");
			collision   = getTagContent(eElement, "collision");
			collide_with   = getTagContent(eElement, "collide_with");
			draw   = getTagContent(eElement, "draw");
			layer_queue = getTagContent(eElement, "layer_queue");
			
			
			// This gives a 6-value record per layer, matching layerRecordSize. No empty check is
			// made, so a section with no layer still adds six empty strings.
			LevelData.getInstance().layerList.addElement(id);
			LevelData.getInstance().layerList.addElement(name);
			LevelData.getInstance().layerList.addElement(collision);
			LevelData.getInstance().layerList.addElement(collide_with);
			LevelData.getInstance().layerList.addElement(draw);
			LevelData.getInstance().layerList.addElement(layer_queue);
			
		}
		
	}
	
	
	
	
	/**
	 * Slider Parser
	 * @param buffToParse the xml content to parse
	 */
	private void parseSliders(String buffToParse)
	{
		// slider collection
		Vector buffer = null;
		
		// we collect all the slider strings from the file, each of these 
		// strings represents a slider object
		buffer = collectTagContents(buffToParse, "slider", buffer);
		
		// number of properties stored per slider
		LevelData.getInstance().sliderRecordSize = 10;
		
		// variable that holds various slider properties
		String id = null, name = null, x1 = null, x2 = null, y1 = null, y2 = null;
		
		String slider_img  = null;
		
		String speed = null, xyDirection = null;
		
		// layer queue
		String slider_layer_queue = null;
		
		
		// let's now read the slider property, start looping
		for (int i = 0; i < buffer.size(); ++i)
		{
			// get the slider element
			String eElement = buffer.elementAt(i).toString();
			
			// the specific properties of the slider
			id     = getTagContent(eElement, "id");
			name   = getTagContent(eElement, "name");
			x1     = getTagContent(eElement, "x1");
			x2     = getTagContent(eElement, "x2");
			y1     = getTagContent(eElement, "y1");
			y2     = getTagContent(eElement, "y2");
			slider_img  = getTagContent(eElement, "slider_img");
			speed = getTagContent(eElement, "speed");
			xyDirection = getTagContent(eElement, "xy_direction");
			// The tag here is "slider_queue", not "slider_layer_queue".
			slider_layer_queue = getTagContent(eElement, "slider_queue");
			
			
			// add each property of the slider to the sliderList Vector
			if (!slider_img.equals("")) // don't add unimportant data to the list
			{
				// This gives a 10-value record per slider, matching sliderRecordSize. Keep this order and
				// that count in step.
				LevelData.getInstance().sliderList.addElement(id);
				LevelData.getInstance().sliderList.addElement(name);
				
				LevelData.getInstance().sliderList.addElement(x1);
				LevelData.getInstance().sliderList.addElement(x2);
				
				LevelData.getInstance().sliderList.addElement(y1);
				LevelData.getInstance().sliderList.addElement(y2);
				
				LevelData.getInstance().sliderList.addElement(slider_img);
				
				LevelData.getInstance().sliderList.addElement(speed);
				LevelData.getInstance().sliderList.addElement(xyDirection);
				
				LevelData.getInstance().sliderList.addElement(slider_layer_queue);
			}
			
		}
		
	}




	
	/**
	 * Parse the trap entries.
	 * @param buffToParse the xml content to parse
	 */
	private void parseTraps(String buffToParse)
	{
		
		// trap collection
		Vector buffer = null;
		
		// we collect all the trap strings from the file, each of these 
		// strings represents a trap object
		buffer = collectTagContents(buffToParse, "trap", buffer);
		
		// number of properties stored per trap
		LevelData.getInstance().trapRecordSize = 11;
		
		// variable that holds various trap properties
		String id = null, type = null, name = null, x = null, y = null;
		
		String trap_img  = null;
		
		String speed = null, action = null, frame_width = null, 
		frame_height = null, trap_layer_queue = null;
		
		// let's now read the trap property, start looping
		for (int i = 0; i < buffer.size(); ++i)
		{
			// get the trap element
			String eElement = buffer.elementAt(i).toString();
			
			// the specific properties of the trap
			id     = getTagContent(eElement, "id");
			type     = getTagContent(eElement, "type");
			name   = getTagContent(eElement, "name");
			x     = getTagContent(eElement, "x");
			y     = getTagContent(eElement, "y");
			trap_img  = getTagContent(eElement, "trap_img");
			speed = getTagContent(eElement, "speed");
			action = getTagContent(eElement, "action");
			frame_width = getTagContent(eElement, "frame_width");
			frame_height = getTagContent(eElement, "frame_height");
			// The value is stored last in the trap record.
			trap_layer_queue = getTagContent(eElement, "trap_layer_queue");
			
			
			// add each property of the trap to the trapList Vector
			if (!trap_img.equals("")) // don't add unimportant data to the list
			{
				// This gives an 11-value record per trap, matching trapRecordSize.
				LevelData.getInstance().trapList.addElement(id);
				LevelData.getInstance().trapList.addElement(type);
				LevelData.getInstance().trapList.addElement(name);
				
				LevelData.getInstance().trapList.addElement(x);
				LevelData.getInstance().trapList.addElement(y);
				
				LevelData.getInstance().trapList.addElement(trap_img);

				LevelData.getInstance().trapList.addElement(speed);
				LevelData.getInstance().trapList.addElement(action);
				
				LevelData.getInstance().trapList.addElement(frame_width);
				LevelData.getInstance().trapList.addElement(frame_height);
				
				LevelData.getInstance().trapList.addElement(trap_layer_queue);
			}
			
		}
		
	}
	
	
	
	
	
	
	
	/**
	 * Parse the bar entries.
	 * @param buffToParse the xml content to parse
	 */
	private void parseBars(String buffToParse)
	{
		// bar collection
		Vector buffer = null;
		
		// we collect all the bar strings from the file, each of these 
		// strings represents a bar object
		buffer = collectTagContents(buffToParse, "bar", buffer);
		
		// number of properties stored per bar
		LevelData.getInstance().barRecordSize = 7;
		
		// variable that holds various bar properties
		String name = null, x = null, y = null;
		
		String bar_img  = null;
		
		String bar_width = null, bar_height = null, bar_item_count = null;
		
		
		
		// let's now read the bar property, start looping
		for (int i = 0; i < buffer.size(); ++i)
		{
			// get the bar element
			String eElement = buffer.elementAt(i).toString();
			
			// the specific properties of the bar
			name     = getTagContent(eElement, "name");
			x     = getTagContent(eElement, "x");
			y     = getTagContent(eElement, "y");
			bar_img  = getTagContent(eElement, "bar_img");
			bar_width = getTagContent(eElement, "bar_width");
			bar_height = getTagContent(eElement, "bar_height");
			bar_item_count = getTagContent(eElement, "bar_item_count");
			
			
			// add each property of the bar to the barList Vector
			if (!bar_img.equals("")) // don't add unimportant data to the list
			{
				// This gives a 7-value record per bar, matching barRecordSize.
				LevelData.getInstance().barList.addElement(name);
				
				LevelData.getInstance().barList.addElement(x);
				LevelData.getInstance().barList.addElement(y);
				
				LevelData.getInstance().barList.addElement(bar_img);
				
				LevelData.getInstance().barList.addElement(bar_width);
				LevelData.getInstance().barList.addElement(bar_height);
				
				LevelData.getInstance().barList.addElement(bar_item_count);
			}
			
		}
		
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Parse the trigger entries.
	 * @param buffToParse the xml content to parse
	 */
	private void parseTriggers(String buffToParse)
	{
		// trigger collection
		Vector buffer = null;
		
		// we collect all the trigger strings from the file, each of these 
		// strings represents a trigger object
		buffer = collectTagContents(buffToParse, "trigger", buffer);
		
		// number of properties stored per trigger
		LevelData.getInstance().triggerRecordSize = 10;
		
		// variable that holds various trigger properties
		String id = null, name = null, x = null, y = null;
		
		String trigger_img  = null, 
		action = null, frame_width = null, frame_height = null, 
		action_trap_type = null, trigger_layer_queue = null;
		
		// let's now read the trigger property, start looping
		for (int i = 0; i < buffer.size(); ++i)
		{
			// get the trigger element
			String eElement = buffer.elementAt(i).toString();
			
			// the specific properties of the trigger
			id    = getTagContent(eElement, "id");
			name  = getTagContent(eElement, "name");
			x     = getTagContent(eElement, "x");
			y     = getTagContent(eElement, "y");
			trigger_img  = getTagContent(eElement, "trigger_img");
			action = getTagContent(eElement, "action");
			frame_width = getTagContent(eElement, "frame_width");
			frame_height = getTagContent(eElement, "frame_height");
			action_trap_type = getTagContent(eElement, "action_trap_type");
			// The value is stored last in the trigger record.
			trigger_layer_queue = getTagContent(eElement, "trigger_layer_queue");
			
			
			// add each property of the trigger to the triggerList Vector
			if (!trigger_img.equals("")) // don't add unimportant data to the list
			{
				// This gives a 10-value record per trigger, matching triggerRecordSize.
				LevelData.getInstance().triggerList.addElement(id);
				LevelData.getInstance().triggerList.addElement(name);
				
				LevelData.getInstance().triggerList.addElement(x);
				LevelData.getInstance().triggerList.addElement(y);
				
				LevelData.getInstance().triggerList.addElement(trigger_img);
				
				LevelData.getInstance().triggerList.addElement(action);
				LevelData.getInstance().triggerList.addElement(frame_width);
				LevelData.getInstance().triggerList.addElement(frame_height);
				
				LevelData.getInstance().triggerList.addElement(action_trap_type);
				LevelData.getInstance().triggerList.addElement(trigger_layer_queue);
			}
			
		}
		
	}
	
	
	
	
	/**
	 * Parse the hero life entries.
	 * @param buffToParse the xml content to parse
	 */
	private void parseHeroLife(String buffToParse)
	{
		// hero life collection
		Vector buffer = null;
		
		// we collect all the heart string from the file, each of these 
		// string represent a hero_life object, so there should be a loop
		// after this step to read each hero_life property.
		buffer = collectTagContents(buffToParse, "hero_life", buffer);
		
		// number of properties stored per hero_life
		LevelData.getInstance().lifeRecordSize = 5;
		
		// variable that holds various hero_life properties
		String x = null, y = null, life_img  = null, 
		life_width = null, life_height = null;
		
		// let's now read the hero_life property, start looping
		for (int i = 0; i < buffer.size(); ++i)
		{
			// get the hero_life element
			String eElement = buffer.elementAt(i).toString();
			
			// the specific properties of the hero_life
			x     = getTagContent(eElement, "x");
			y     = getTagContent(eElement, "y");
			life_img  = getTagContent(eElement, "life_img");
			life_width = getTagContent(eElement, "life_width");
			life_height = getTagContent(eElement, "life_height");
			
			
			// assign the life images displayed on the screen
			LevelData.getInstance().lifeList.addElement(x);
			LevelData.getInstance().lifeList.addElement(y);
			
			LevelData.getInstance().lifeList.addElement(life_img);
			
			LevelData.getInstance().lifeList.addElement(life_width);
			LevelData.getInstance().lifeList.addElement(life_height);
		}
		
	}
	
	
	
	/**
	 * Extract the content of a particular tag that is in the 
	 * buffer or stream of a string file.
	 * 
	 * @param file the pattern of the xml file where the the content 
	 * will be parsed;
	 * @param tagName the enclosing tag name of the particular content
	 * we want.
	 * @return the value of the content
	 */
	private static String getTagContent(String file, String tagName)
	{
		// tag string representation
		String s_pattern = "<"  + tagName + ">";
		// When both tags are missing, start and end are 0 and the result is "", which is the value
		// the empty-image checks rely on.
		String e_pattern = "</"  + tagName + ">";
		
		// the initial pivot and play is at 0, starting point of the file
		int start = 0, end = 0;
		
		// if there is such the start tag on this particular portion
		if (file.indexOf(s_pattern) != -1) 
		{
			// Only the first occurrence counts. Because the tag length is added, start is 0 only
			// when the tag is missing, even if the tag sits at index 0.
			start = file.indexOf(s_pattern) + s_pattern.length();
		}
		// if there is such an end tag on this particular portion
		if (file.indexOf(e_pattern) != -1) 
		{
			// The end index is the position of the closing tag itself, so the returned text is
			// only the content between the two tags.
			end = file.indexOf(e_pattern);
		}
		
		// End is also 0 when the element text starts with its closing tag, so this message can
		// print for a tag that is present but empty.
		if (start == 0 || end == 0) System.out.println("TAG NOT FOUND!!!");
		
		// extract the string to work with and return
		return file.substring(start, end);
	}
	
	
	/**
	 * Collect all the specified tag contents of the file and 
	 * store them in the Vector collection p_anotherltr. Each collected 
	 * element is the text after an opening tag up to and including 
	 * its closing tag. This code is good for xml that has repeated 
	 * elements with the same tag name.
	 * 
	 * @param file the xml string where the search will be performed
	 * @param tag the tag that will be used to collect 
	 * @param p_anotherltr the collection to fill; a new one is created 
	 * when null, and it is passed along on the recursive calls.
	 * @return the collection of specific tag contents or elements
	 * as locator to each in the file
	 */
	private Vector collectTagContents(String file, String tag, Vector p_anotherltr)
	{
		// first, let's set up a collection to collect the
		// tag content of each element of the xml file
	    if (p_anotherltr == null) p_anotherltr = new Vector();
	    
	    // second, position the string track
	    int start = 0, end = 0;
	    // The ">" is part of the pattern, so "<bar>" does not match "<bar_img>" and "<layer>" does
	    // not match "<layer_info>".
	    String s_pattern = "<"  + tag + ">";
	    // The search always uses the first closing tag, so elements of the same name nested inside
	    // one another are not paired correctly.
	    String e_pattern = "</" + tag + ">";
	    
	    // When the tag is absent, start and end both stay 0 and the empty string is still added.
	    // Callers therefore always get at least one element, which is why several loops skip
	    // entries whose image value is "".
	    if (file.indexOf(s_pattern) != -1) 
		{
	    	// move the starting point after the tag
	    	start = file.indexOf(s_pattern) + s_pattern.length();
		}
		
	    // The end index takes in the closing tag, so each collected element runs from just after
	    // "<tag>" up to and including "</tag>". For "<a>1</a><a>2</a>" the first element is
	    // "1</a>" and end is 8.
	    if (file.indexOf(e_pattern) != -1) 
		{
	    	// move the ending point after the ending tag
	    	end = file.indexOf(e_pattern) + e_pattern.length();
		}
	    
	    // now add the particular xml string to the collection,
		// this represent a single string-element in the xml 
		// parent tag structure
	    p_anotherltr.addElement(file.substring(start, end));
	    
	    // now do again the cycle, if there is still
	    // another element that will be collected
	    if (file.indexOf(s_pattern, end) != -1)
	    {
	    	// call this method again on the rest of the string
	    	// to update the collection
	    	this.collectTagContents(file.substring(end), tag, p_anotherltr);
	    }
	    
	    // just return the collection to the caller
	    return p_anotherltr;
	}
}
