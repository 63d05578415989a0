/*
 * Builds menu nodes from a tagged text resource during construction and stores them by id in the
 * caller's Hashtable. The constructor loads the text, cuts out four fixed sections and passes each
 * one to parseNodes. That method walks the node blocks with plain indexOf and substring scanning,
 * queues images on the shared ResourceLoader and builds the child items through parseElements and
 * parseElement. It also copies some non-empty texts into static fields, so the tags must appear as
 * exact literal strings.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import com.jarbull.jbf.LoadRequest;
import com.jarbull.jbf.ResourceLoader;

public final class MenuLoader
{
    /**
     * The caller supplies this table and parseNodes fills it in place, so the caller sees every
     * node once the constructor returns.
     */
    private final Hashtable nodes;

    public MenuLoader(final Hashtable nodes)
    {
        this.nodes = nodes;

        String xmlData = null;
        // The /res path is tried first; any exception there falls back to the root path, and a
        // second failure is only printed, which leaves xmlData null.
        try
        {
            xmlData = StringUtils.readResource("/res/menu.enc");
        }
        catch (final Exception ex)
        {
            try
            {
                xmlData = StringUtils.readResource("/menu.enc");
            }
            catch (final Exception ex2)
            {
                ex2.printStackTrace();
            }
        }
        // Each slice runs from the opening tag through the end of its closing tag. If a section
        // tag is absent, indexOf returns -1 and substring throws, so all four sections must be
        // present.
        parseNodes(xmlData.substring(xmlData.indexOf("<main_menu>"), xmlData.indexOf("</main_menu>") + "</main_menu>".length()));
        parseNodes(xmlData.substring(xmlData.indexOf("<pause_menu>"), xmlData.indexOf("</pause_menu>") + "</pause_menu>".length()));
        parseNodes(xmlData.substring(xmlData.indexOf("<update_menu>"), xmlData.indexOf("</update_menu>") + "</update_menu>".length()));
        parseNodes(xmlData.substring(xmlData.indexOf("<top_score>"), xmlData.indexOf("</top_score>") + "</top_score>".length()));
    }

    private void parseNodes(String nodeData)
    {
        // Consumes nodeData one node at a time: each pass cuts the first node span, builds and
        // stores a MenuNode, then drops the text up to that closing tag. Text after the last
        // closing tag is ignored.
        while (nodeData.indexOf("</node>") != -1)
        {
            final String nodeXml = nodeData.substring(nodeData.indexOf("<node>"), nodeData.indexOf("</node>") + "</node>".length());
            final String id = XmlValues.extractTag(nodeXml, "id");
            final String title = XmlValues.extractTag(nodeXml, "title");
            final int titlePadding = XmlValues.parseTagInt(nodeXml, "title_padding");
            final int leftSpace = XmlValues.parseTagInt(nodeXml, "left_space");
            final int rightSpace = XmlValues.parseTagInt(nodeXml, "right_space");
            final int topSpace = XmlValues.parseTagInt(nodeXml, "top_space");
            final int bottomSpace = XmlValues.parseTagInt(nodeXml, "bottom_space");
            final String align = XmlValues.extractTag(nodeXml, "align");
            final String font = XmlValues.extractTag(nodeXml, "font");
            final String button = XmlValues.extractTag(nodeXml, "button");
            final String buttonSelected = XmlValues.extractTag(nodeXml, "button_selected");
            final MenuNode menuNode = new MenuNode(id);
            // Every node needs a backgrounds block, even an empty one, because this slice is taken
            // unconditionally. The inner loop then cuts one background at a time, in the same way
            // the outer loop cuts nodes.
            String backgroundXml = nodeXml.substring(nodeXml.indexOf("<backgrounds>"), nodeXml.indexOf("</backgrounds>") + "</backgrounds>".length());
            final Vector<TextLayout> backgrounds = new Vector<TextLayout>();
            while (backgroundXml.indexOf("</background>") != -1)
            {
                final String singleBackground = backgroundXml.substring(backgroundXml.indexOf("<background>"), backgroundXml.indexOf("</background>") + "</background>".length());
                final String path = XmlValues.extractTag(singleBackground, "path");
                final int x = XmlValues.parseTagInt(singleBackground, "x");
                final int y = XmlValues.parseTagInt(singleBackground, "y");
                final String alignh = XmlValues.extractTag(singleBackground, "alignh");
                final String alignv = XmlValues.extractTag(singleBackground, "alignv");
                final TextLayout textLayout = new TextLayout(path);
                textLayout.setCursor(x);
                textLayout.setStart(y);
                // An empty alignh leaves the layout's padding as it was; left maps to 4, right to
                // 8, and any other text, such as center, maps to 1.
                if (!alignh.equals(""))
                {
                    if (alignh.equals("left"))
                    {
                        textLayout.setPadding(4);
                    }
                    else if (alignh.equals("right"))
                    {
                        textLayout.setPadding(8);
                    }
                    else
                    {
                        textLayout.setPadding(1);
                    }
                }
                // Vertical alignment follows the same pattern: top gives size 16, bottom gives 32,
                // other non-empty text gives 2, and an empty value leaves the size untouched.
                if (!alignv.equals(""))
                {
                    if (alignv.equals("top"))
                    {
                        textLayout.setSize(16);
                    }
                    else if (alignv.equals("bottom"))
                    {
                        textLayout.setSize(32);
                    }
                    else
                    {
                        textLayout.setSize(2);
                    }
                }
                backgrounds.addElement(textLayout);
                // Cutting past this closing tag lets the next pass reach the following background;
                // without it, the loop would keep re-reading the first one.
                backgroundXml = backgroundXml.substring(backgroundXml.indexOf("</background>") + "</background>".length());
            }
            final Vector elements = backgrounds;
            for (int i = 0; i < elements.size(); ++i)
            {
                final TextLayout background2 = (TextLayout)elements.elementAt(i);
                ResourceLoader.getInstance().add(new LoadRequest(this, background2.getName()));
                menuNode.addBackground(background2);
            }
            menuNode.setTitle(title);
            menuNode.setTitlePadding(titlePadding);
            menuNode.setLeftSpace(leftSpace);
            menuNode.setRightSpace(rightSpace);
            menuNode.setTopSpace(topSpace);
            menuNode.setBottomSpace(bottomSpace);
            menuNode.setAlign(align);
            menuNode.setFont(font);
            menuNode.setButton(button);
            menuNode.setButtonSelected(buttonSelected);
            // Both button image names are queued for every node, in addition to that node's
            // backgrounds.
            ResourceLoader.getInstance().add(new LoadRequest(this, button));
            ResourceLoader.getInstance().add(new LoadRequest(this, buttonSelected));
            // Like backgrounds, an elements block is required in each node, and its items are
            // added to the node in document order.
            final Vector menuElements = parseElements(nodeXml.substring(nodeXml.indexOf("<elements>"), nodeXml.indexOf("</elements>") + "</elements>".length()));
            for (int j = 0; j < menuElements.size(); ++j)
            {
                menuNode.addElement((StringCycler)menuElements.elementAt(j));
            }
            final String title_check_start = XmlValues.extractTag(nodeXml, "title_check_start");
            final String title_check_success_a = XmlValues.extractTag(nodeXml, "title_check_success_a");
            final String title_check_success_y = XmlValues.extractTag(nodeXml, "title_check_success_y");
            final String title_check_success_n = XmlValues.extractTag(nodeXml, "title_check_success_n");
            final String title_check_error = XmlValues.extractTag(nodeXml, "title_check_error");
            // These static fields are shared, not per node. Only non-empty texts are written, so a
            // node that lacks a tag keeps whatever an earlier node set, and a later node that has
            // the tag overwrites it.
            if (!title_check_start.equals(""))
            {
                VersionChecker.statusMessage = title_check_start;
            }
            if (!title_check_success_a.equals(""))
            {
                VersionChecker.serverVersion = title_check_success_a;
            }
            if (!title_check_success_y.equals(""))
            {
                VersionChecker.clientVersion = title_check_success_y;
            }
            if (!title_check_success_n.equals(""))
            {
                VersionChecker.gameKey = title_check_success_n;
            }
            if (!title_check_error.equals(""))
            {
                VersionChecker.downloadKey = title_check_error;
            }
            final String title_score_start = XmlValues.extractTag(nodeXml, "title_score_start");
            final String title_your_score = XmlValues.extractTag(nodeXml, "title_your_score");
            final String title_your_top_score = XmlValues.extractTag(nodeXml, "title_your_top_score");
            final String title_top_scores = XmlValues.extractTag(nodeXml, "title_top_scores");
            final String title_score_error = XmlValues.extractTag(nodeXml, "title_score_error");
            final String max_top = XmlValues.extractTag(nodeXml, "max_top");
            // The score texts follow the same rule on ScoreSubmitter's static fields: a value is
            // written only when non-empty, and the last writer wins.
            if (!title_score_start.equals(""))
            {
                ScoreSubmitter.playerName = title_score_start;
            }
            if (!title_your_score.equals(""))
            {
                ScoreSubmitter.gameId = title_your_score;
            }
            if (!title_your_top_score.equals(""))
            {
                ScoreSubmitter.playerToken = title_your_top_score;
            }
            title_top_scores.equals("");
            if (!title_score_error.equals(""))
            {
                ScoreSubmitter.platform = title_score_error;
            }
            if (!max_top.equals(""))
            {
                ScoreSubmitter.version = max_top;
            }
            final MenuNode node = menuNode;
            // Hashtable.put replaces any node already stored under the same id, across all four
            // sections, and it throws on a null key.
            nodes.put(node.getId(), node);
            nodeData = nodeData.substring(nodeData.indexOf("</node>") + "</node>".length());
        }
    }

    /**
     * Splits an elements block into StringCycler items in document order, using the same
     * cut-and-advance scan as parseNodes; a block with no closing element tag yields an empty
     * Vector.
     */
    private Vector parseElements(String elementData)
    {
        final Vector<StringCycler> menuElements = new Vector<StringCycler>();
        while (elementData.indexOf("</element>") != -1)
        {
            final String elementXml = elementData.substring(elementData.indexOf("<element>"), elementData.indexOf("</element>") + "</element>".length());
            menuElements.addElement(parseElement(elementXml));
            elementData = elementData.substring(elementData.indexOf("</element>") + "</element>".length());
        }
        return menuElements;
    }

    /**
     * Builds one StringCycler from the element's title. Action, condition, key and options are
     * applied only when present, so otherwise the cycler keeps its own defaults.
     */
    private static StringCycler parseElement(final String elementXml)
    {
        final String action = XmlValues.extractTag(elementXml, "action");
        final String title = XmlValues.extractTag(elementXml, "title");
        final String condition = XmlValues.extractTag(elementXml, "condition");
        final String key = XmlValues.extractTag(elementXml, "key");
        final String optionTag = "option";
        String[] options;
        // Options are gathered only when both an opening and a closing option tag appear; for
        // example, <option>On</option><option>Off</option> gives {On, Off}.
        if (elementXml.indexOf("<" + optionTag + ">") != -1 && elementXml.indexOf("</" + optionTag + ">") != -1)
        {
            final Vector<String> optionVector = new Vector<String>();
            String remaining = elementXml;
            while (remaining.indexOf("</" + optionTag + ">") != -1)
            {
                final String option = remaining.substring(remaining.indexOf("<" + optionTag + ">") + ("<" + optionTag + ">").length(), remaining.indexOf("</" + optionTag + ">"));
                optionVector.addElement(option);
                remaining = remaining.substring(remaining.indexOf("</" + optionTag + ">") + ("</" + optionTag + ">").length());
            }
            options = new String[optionVector.size()];
            for (int i = 0; i < optionVector.size(); ++i)
            {
                options[i] = new StringBuffer().append(optionVector.elementAt(i)).toString();
            }
        }
        else
        {
            options = new String[0];
        }
        final String[] optionList = options;
        final StringCycler cycler = new StringCycler(title);
        // action takes priority over action_noedit. The action_noedit tag is read only when action
        // is empty, and the cycler's tag stays unset if both are empty.
        if (!action.equals(""))
        {
            cycler.setTag(action);
        }
        else
        {
            final String action2;
            if (!(action2 = XmlValues.extractTag(elementXml, "action_noedit")).equals(""))
            {
                cycler.setTag(action2);
            }
        }
        if (!condition.equals(""))
        {
            cycler.setHint(condition);
        }
        if (!key.equals(""))
        {
            cycler.setSeparator(key);
        }
        if (optionList.length > 0)
        {
            for (int i = 0; i < optionList.length; ++i)
            {
                cycler.addItem(optionList[i]);
            }
        }
        return cycler;
    }
}
