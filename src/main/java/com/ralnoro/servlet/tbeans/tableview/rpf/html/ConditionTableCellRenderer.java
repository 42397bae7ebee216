package com.ralnoro.servlet.tbeans.tableview.rpf.html;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.rpf.ActionInterface;
import com.ralnoro.rpf.TargetInterface;
import com.ralnoro.servlet.commands.jdbc.export.Util;
import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.StyleInterface;
import com.ralnoro.servlet.tbeans.html.Label;
import com.ralnoro.servlet.tbeans.olaptableview.html.OLAPTableView;
import com.ralnoro.servlet.tbeans.tableview.AbstractBaseTableView;
import com.ralnoro.servlet.tbeans.tableview.BaseTableView;
import com.ralnoro.servlet.tbeans.tableview.TableCellContentsRenderer;
import com.ralnoro.servlet.tbeans.tableview.TableCellRenderer;
import com.ralnoro.servlet.tbeans.tableview.TableColumn;
import com.ralnoro.servlet.tbeans.tableview.TableColumnModel;
import com.ralnoro.servlet.tbeans.tableview.html.BaseTableCell;
import com.ralnoro.servlet.tbeans.tableview.html.DefaultTableCellRenderer;
import com.ralnoro.servlet.tbeans.tableview.rpf.ActionLocation;
import com.ralnoro.servlet.tbeans.tableview.rpf.LocationInterface;
import com.ralnoro.servlet.util.ClientInfo;
import com.ralnoro.storage.jdbc.export.SAStoExcelUtil;
import com.ralnoro.swing.util.Action;
import com.ralnoro.swing.visuals.tableview.CombiningRendererInterface;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Renders a table cell whose look is set by the actions passed to execute. StyleActions become the
 * cell style, and transformation actions are placed left, right or in place of the content of a
 * CompositeCellContentsRenderer. With no actions, the cell goes to the backup renderer set by
 * combineWith.
 */
public class ConditionTableCellRenderer extends DefaultTableCellRenderer implements TargetInterface, CombiningRendererInterface {
    private List actions_ = new ArrayList();
    private TableCellRenderer backupRenderer_ = null;
    private StyleInfo actionStyleInfo_ = null;

    public ConditionTableCellRenderer() {
        super(new CompositeCellContentsRenderer());
    }

    public ConditionTableCellRenderer(TableCellContentsRenderer cRenderer) {
        super(cRenderer);
    }

    /**
     * Actions are kept in call order, duplicates included. That order decides which style
     * attribute wins and which component ends up in a slot.
     */
    public void execute(ActionInterface action) {
        actions_.add(action);
    }

    /**
     * Writes the cell as three columns in left, center, right order, using render positions 1, 3
     * and 2. createComponents must run first so the side components are known. A side column
     * without a component also loses its padding. reset at the end drops the actions and the
     * backup renderer, so each cell needs its actions executed again.
     */
    public void writeWithExtraColumns(PrintWriter out, AbstractBaseTableView table, ActionList cellActions, String name, Object dataCell) throws IOException {
        String removeBorders = "BORDER-RIGHT: none; PADDING-RIGHT: 0px;";
        String noWidthIE = "width: 0%;";
        String noWidthFF = "width: 1px;";
        // Firefox gets a 1px width, other browsers 0%.
        String noWidth = (new ClientInfo(table.getRequest())).isFirefox() ? noWidthFF : noWidthIE;
        String preventWidthAllocationStyle = noWidth;
        String hideColumnStyle = noWidth + " padding: 0px;";

        createComponents();
        // The contents renderer must be a CompositeCellContentsRenderer, which only the
        // no-argument constructor guarantees.
        CompositeCellContentsRenderer contentsRenderer = (CompositeCellContentsRenderer)getTableCellContentsRenderer();

        // write left column
        contentsRenderer.setRenderPosition(1);
        if (contentsRenderer.getLeftComponent() != null) {
            write(out, table, "", name, null, removeBorders+preventWidthAllocationStyle, false);
        }
        else {
            write(out, table, "", name, null, removeBorders+hideColumnStyle, false);
        }

        // write center column
        contentsRenderer.setRenderPosition(3);
        // Only the center column receives the cell actions. The side columns get an empty value
        // because their content comes from the placed component.
        write(out, table, dataCell, name, cellActions, removeBorders, false);

        // write right column
        contentsRenderer.setRenderPosition(2);
        if (contentsRenderer.getRightComponent() != null) {
            write(out, table, "", name, null, preventWidthAllocationStyle, false);
        }
        else {
            write(out, table, "", name, null, hideColumnStyle, false);
        }

        reset();
    }


    /**
     * Writes a cell as three columns: an empty left column, the data cell rendered by
     * <code>renderer</code> in the middle, and an empty right column. The empty columns are
     * written by <code>dcr</code> with a tiny non-breaking space as their null text.
     *
     * @param out the PrintWriter
     * @param table the table view
     * @param cellActions the actions of the cell
     * @param name the cell name
     * @param dataCell the cell value
     * @param renderer the renderer for the middle column
     * @param dcr the renderer for the empty side columns
     * @param rowSpan the row span of the side columns
     * @param request the current request
     * @throws IOException
     */
    public static void writeWithExtraColumns(PrintWriter out, AbstractBaseTableView table, ActionList cellActions, String name, Object dataCell, TableCellRenderer renderer, TableCellRenderer dcr, int rowSpan, HttpServletRequest request) throws IOException {
        // renderer and dcr must implement StyleInterface, and renderer must already hold a style
        // info. dcr must be a BaseTableCell whose contents renderer is a Label.
        StyleInfo originalRendererStyleInfo = ((StyleInterface)renderer).getStyleInfo();
        Label label = (Label)dcr.getTableCellContentsRenderer();
        String origNull = label.getNullTextString();
        // Gives the empty side cells a non-breaking space at a 1px font size, so they have content
        // while taking as little room as text allows.
        label.setNullTextString("<span style=\"font-size:1px\">&#160;</span>");

        // add rowSpan
        ((BaseTableCell)dcr).setRowSpan(rowSpan);

        // Write left column
        StyleInfo modifiedRendererStyleInfo = new StyleInfo(originalRendererStyleInfo.getClassid());
        // Keep the left border; drop width and padding
        modifiedRendererStyleInfo.setStyle("border-right: none; width: 0%; padding: 0px;"+ originalRendererStyleInfo.getStyle());
        ((StyleInterface)dcr).setStyleInfo(modifiedRendererStyleInfo);
        dcr.write(out, table, "", name, null);

        // Write middle column
        modifiedRendererStyleInfo = new StyleInfo(originalRendererStyleInfo.getClassid());
        // The original style is appended after the prefix. A width, padding or border that the
        // original declares therefore wins over the prefix, because in an inline style the later
        // declaration of a property takes effect.
        modifiedRendererStyleInfo.setStyle("border-right: none; padding-right: 0px;" + originalRendererStyleInfo.getStyle());
        ((StyleInterface)renderer).setStyleInfo(modifiedRendererStyleInfo);
        renderer.write(out, table, dataCell, name, cellActions);

        // Write right column
        modifiedRendererStyleInfo = new StyleInfo(originalRendererStyleInfo.getClassid());
        modifiedRendererStyleInfo.setStyle("width: 0%; padding: 0px;" + originalRendererStyleInfo.getStyle());
        ((StyleInterface)dcr).setStyleInfo(modifiedRendererStyleInfo);
        dcr.write(out, table, "", name, null);

        label.setNullTextString(origNull);
        ((StyleInterface) renderer).setStyleInfo(originalRendererStyleInfo);
        ((StyleInterface) dcr).setStyleInfo(originalRendererStyleInfo);
    }

    /**
     * Writes the cell as three columns (left component, cell content, right component)
     * when the table view is being rendered for Excel. Text actions get the Excel XML
     * text directive; the cell content gets the Excel XML directives for its value unless
     * a replacement component is set.
     *
     * @param out
     * @param table
     * @param cellActions
     * @param name
     * @param dataCell
     */
    public void writeWithExtraColumnsForExcel(PrintWriter out, AbstractBaseTableView table, ActionList cellActions, String name, Object dataCell) throws IOException {
        String removeBorders = "BORDER-RIGHT: none; BORDER-LEFT:none; PADDING-RIGHT: 0px;";
        CompositeCellContentsRenderer contentsRenderer = (CompositeCellContentsRenderer)getTableCellContentsRenderer();

        createComponents();
        contentsRenderer.setRenderForExcel(true);
        // The Excel directives are placed in the custom attributes, so the saved value is put back
        // after each column is written.
        String customAttributes = getCustomAttributes();
        // write left column
        contentsRenderer.setRenderPosition(1);
        if (isTextAction()) {
            // set text directive for XML
            // this sets custom attributes and removes them after the write
            setCustomAttributes(SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE);
        }
        write(out, table, "", name, null, removeBorders, true);
        setCustomAttributes(customAttributes);


        // write center column
        contentsRenderer.setRenderPosition(3);
        // Util.addExcelXMLDirective is handed this renderer, so the style is saved here and
        // restored after the write.
        StyleInfo currentStyleInfo = getStyleInfo();
        BaseTransformation replacementComponent = contentsRenderer.getReplacementComponent();
        if (replacementComponent != null) {
            // set text directive for XML
            // this sets custom attributes and removes them after the write
            if (replacementComponent instanceof TextAction) {
                setCustomAttributes(SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE);
            }
        }
        else {
            // With a replacement component, only a TextAction gets the text directive. The
            // directives for the cell value are added only when no replacement is set.
            addExcelXMLDirectives(table, customAttributes, dataCell != null ? dataCell.toString() : null);
        }

        write(out, table, dataCell, name, null, removeBorders, true);
        setCustomAttributes(customAttributes);
        // restore the cell style
        setStyleInfo(currentStyleInfo);

        // write right column
        contentsRenderer.setRenderPosition(2);
        if (isTextAction()) {
            // set text directive for XML
            // this sets custom attributes and removes them after the write
            setCustomAttributes(SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE);
        }
        // The right column keeps its right border, unlike the other two.
        write(out, table, "", name, null, "BORDER-LEFT:none; PADDING-RIGHT: 0px;", true);
        setCustomAttributes(customAttributes);

        contentsRenderer.setRenderForExcel(false);

        reset();
    }

    private void addExcelXMLDirectives(AbstractBaseTableView table, String customAttributes, String formattedValue) {
        if (table instanceof OLAPTableView) {
            Util.addExcelXMLDirective(this, ((OLAPTableView)table).getCurrentCellRawValue(),
                ((OLAPTableView)table).getCurrentCellFormat(),
                Util.getDataLocale(table), formattedValue,
                AbstractBaseTableView.DEFAULT_EXPORT_NUMERIC_CUSTOM_FORMATED_VALUES_AS_TEXT);
        }
        else if (table instanceof BaseTableView) {
            TableColumnModel cModel = ((BaseTableView)table).getColumnModel();
            int colModelIndex = Integer.MIN_VALUE;
            if (cModel != null) {
                // The current column is taken as 1-based, the column model as 0-based, and the
                // model index is passed on 1-based. Current column 3 looks up column 2, and a
                // model index of 5 is sent as 6. Integer.MIN_VALUE is sent when there is no column
                // model or no column.
                TableColumn column = cModel.getColumn(((BaseTableView)table).getCurrentColumn() - 1);
                if (column != null) {
                    colModelIndex = column.getModelIndex() + 1;
                }
            }
            Util.addExcelXMLDirective(this,
                ((BaseTableView)table).getModel(), ((BaseTableView)table).getCurrentRow(),
                colModelIndex, Util.getDataLocale(table), customAttributes,
                formattedValue,
                ((BaseTableView)table).isExportNumericCustomFormattedValuesAsText(colModelIndex));
        }
        else {
            // Tables that are neither OLAP nor BaseTableView always export the value as text. The
            // directive is appended directly to any existing attributes.
            setCustomAttributes(customAttributes != null ? customAttributes + SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE : SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE);
        }
    }

    private void addExcelXMLDirectives(AbstractBaseTableView table, String customAttributes) {
        addExcelXMLDirectives(table, customAttributes, null);
    }

    /**
     * Renders the cell in a single column, outside of the extra columns.
     * @param out the PrintWriter
     * @param table the table view
     * @param cellActions the ActionList
     * @param name the cell name
     * @param dataCell the cell value
     * @param isExcel true when rendering to Excel
     * @throws IOException
     */
    public void writeWithoutExtraColumns(PrintWriter out, AbstractBaseTableView table, ActionList cellActions, String name, Object dataCell, boolean isExcel) throws IOException {
        // Position 4 renders the whole composite in one column.
        CompositeCellContentsRenderer contentsRenderer = (CompositeCellContentsRenderer)getTableCellContentsRenderer();
        contentsRenderer.setRenderPosition(4);
        write(out, table, dataCell, name, cellActions, null, isExcel);
        reset();
    }

    /**
     * This method is used when stacking left action over cell content over right action.
     * @param out
     * @param table
     * @param cellActions
     * @param name
     * @param dataCell
     * @param isExcel must be true when rendering to Excel
     * @throws IOException
     */
    public void writeCenterComponent(PrintWriter out, AbstractBaseTableView table, ActionList cellActions, String name, Object dataCell, boolean isExcel) throws IOException {
        CompositeCellContentsRenderer contentsRenderer = (CompositeCellContentsRenderer)getTableCellContentsRenderer();
        contentsRenderer.setRenderPosition(3);

        // Saved for both HTML and Excel and restored after the write.
        String customAttributes = getCustomAttributes();
        StyleInfo currentStyleInfo = null;
        if (isExcel) {
            // save off cell style
            currentStyleInfo = getStyleInfo();

            // handle writing excel xml directives if needed
            addExcelXMLDirectives(table, customAttributes, dataCell != null ? dataCell.toString() : null);
        }

        write(out, table, dataCell, name, cellActions, null, isExcel);

        if (isExcel) {
            // restore the cell style
            setStyleInfo(currentStyleInfo);
        }

        // restore custom attributes
        setCustomAttributes(customAttributes);

        reset();
    }

    /**
     * Override style info with the string "override"
     * @param condRenderer
     * @param override
     * @return the original style info of the renderer
     */
    public static StyleInfo overrideStyle(TableCellRenderer condRenderer, String override) {
        // Copies the class id and appends the override after the existing style with "; ", so the
        // override wins: "color:red" and "width:0%" give "color:red; width:0%". An empty or null
        // style is replaced by the override alone. Returns the original, which the caller must set
        // back.
        StyleInfo originalStyleInfo = ((StyleInterface)condRenderer).getStyleInfo();
        StyleInfo modifiedStyleInfo = new StyleInfo(originalStyleInfo.getClassid());
        String origStyle = originalStyleInfo.getStyle();
        String newStyle = null;
        if (origStyle==null || origStyle.length()==0) {
            newStyle = override;
        }
        else {
            newStyle = origStyle + "; " + override;
        }

        modifiedStyleInfo.setStyle(newStyle);
        ((StyleInterface)condRenderer).setStyleInfo(modifiedStyleInfo);
        return originalStyleInfo;
    }

    /**
     * Gives each Action the cell's style text under ACTION_STYLE, and other entries are left as
     * they are. The renderer must hold a style info here.
     */
    private void overrideActionStyle(ActionList actions) {
        if (actions != null) {
            Iterator actionIterator = actions.getActions().iterator();
            while (actionIterator.hasNext()) {
                Object action = actionIterator.next();
                if (action instanceof Action) {
                    ((Action)action).putValue("ACTION_STYLE", getStyleInfo().getStyle());
                }
            }
        }
    }

    /**
     * With no actions and a backup renderer, the backup renders the cell under the strict override
     * and gets its own style back afterwards. Otherwise this renderer merges the action style into
     * its current one, applies the override, renders, and restores the style it held before.
     */
    public void write(PrintWriter out, AbstractBaseTableView tableview, Object value, String name, ActionList actions, String strictStyleOverride, boolean isExcel) throws IOException {
        if (actions_.size() == 0 && backupRenderer_ != null) {
            StyleInfo originalBackupStyleInfo = ((StyleInterface)backupRenderer_).getStyleInfo();
            if (strictStyleOverride != null) overrideStyle(backupRenderer_, strictStyleOverride);
            backupRenderer_.write(out, tableview, value, name, actions);
            ((StyleInterface)backupRenderer_).setStyleInfo(originalBackupStyleInfo);
        }
        else {
            StyleInfo oldStyleInfo = getStyleInfo();

            // With no style of its own, the backup renderer's style is used as the base to merge
            // into.
            if (oldStyleInfo == null && backupRenderer_ != null && backupRenderer_ instanceof StyleInterface) {
                oldStyleInfo = ((StyleInterface)backupRenderer_).getStyleInfo();
            }

            // Besides building the style, this also places the transformation actions into the
            // composite renderer.
            StyleInfo newStyleInfo = createNewStyleInfo();
            if (newStyleInfo != null) {
                mergeStyleInfos(oldStyleInfo, newStyleInfo, isExcel);
                setStyleInfo(newStyleInfo);
            }

            // Applied after the merge so the override's declarations come last and take effect.
            if (strictStyleOverride != null) {
                overrideStyle(this, strictStyleOverride);
            }

            // pass the cell style on to the actions
            overrideActionStyle(actions);

            // The width changes only for Excel. overrideWidthsForExcel returns the width held
            // before, which is restored after the write.
            int origWidth = getWidth();
            if (isExcel) {
                // adjust the width to the component being rendered
                origWidth = overrideWidthsForExcel();
            }

            super.write(out, tableview, value, name, actions);

            // restore the style info
            setStyleInfo(oldStyleInfo);

            if (isExcel) {
                // restore the width
                setWidth(origWidth);
            }
        }
    }

    @Override
    public void write(PrintWriter out, AbstractBaseTableView tableview, Object value, String name, ActionList actions) throws IOException {
        write(out, tableview, value, name, actions, null, false);
    }

    /**
     * Clears the actions, the stored action style and the composite's components, but keeps the
     * backup renderer; reset clears that too.
     */
    public void prepare() {
        actions_.clear();
        actionStyleInfo_ = null;
        // reset renderer components
        TableCellContentsRenderer ccr = getTableCellContentsRenderer();
        if (ccr instanceof CompositeCellContentsRenderer) {
            CompositeCellContentsRenderer compositeRenderer = (CompositeCellContentsRenderer)ccr;
            compositeRenderer.reset();
        }

    }

    /**
     * After rendering the conditional action cell rendering, reset action list and remove
     * reference to the backup renderer. This backup renderer is used when combining rpf's
     * that are targeting the same set.
     */
    public void reset() {
        // Remove reference to the wrapped backup renderer
        backupRenderer_ = null;
        prepare();

    }

    /**
     * The class id becomes the old one when the new info has none. It becomes the new one alone
     * when the old is absent or equal, or when rendering for Excel, and otherwise "old new". Style
     * text puts the old first and always ends it with ";", so "color:red" and "font-weight:bold"
     * give "color:red; font-weight:bold". oldStyleInfo must not be null.
     */
    private void mergeStyleInfos(StyleInfo oldStyleInfo, StyleInfo newStyleInfo, boolean isExcel) {
        String oldClassid = oldStyleInfo.getClassid();
        String newClassid = newStyleInfo.getClassid();

        if (newClassid == null) {
            newStyleInfo.setClassid(oldClassid);
        }
        else if ((oldClassid == null) || oldClassid.equals(newClassid) || isExcel) {
            newStyleInfo.setClassid(newClassid);
        }
        else {
            newStyleInfo.setClassid(oldClassid + " " + newClassid);
        }

        String oldStyle = oldStyleInfo.getStyle();
        String newStyle = newStyleInfo.getStyle();

        if (newStyle == null) {
            newStyleInfo.setStyle(oldStyle);
        }
        else if (oldStyle == null || oldStyle.length() == 0) {
            newStyleInfo.setStyle(newStyle);
        }
        else {
            // if the string doesn't end in ";" add one
            if (!oldStyle.endsWith(";")) oldStyle = oldStyle + ";";
            String seperator = oldStyle.endsWith(";") ? " " : "; ";
            newStyleInfo.setStyle(oldStyle + seperator + newStyle);
        }
    }

    /**
     * Builds the cell style from the StyleActions in the order they were executed. For a repeated
     * key the later action wins, except CLASSID, where differing class names are joined with a
     * space: "a" then "b" gives "a b", while "a" then "a" stays "a". Every BaseTransformation
     * action is also placed in the composite renderer. Returns null, and leaves actionStyleInfo_
     * unchanged, when neither a class nor a style results.
     */
    public StyleInfo createNewStyleInfo() {
        Map attrMap = new HashMap();

        for (int i = 0; i < actions_.size(); i++) {
            ActionInterface action = (ActionInterface)actions_.get(i);
            if (action instanceof StyleAction) {
                StyleAction styleAction = (StyleAction)action;
                // for the case of combining styles, check if the old was class-id based
                // and the newer is also class id based. If so, append it with a space
                String oldStyleClassName = (String)attrMap.get("CLASSID");
                attrMap.putAll(styleAction.getActionAttributes());

                // text and image actions don't take the text decoration style
                if (isTextAction() || isImageAction()) {
                    // This depends on the current component, so the render position must be set
                    // before write is called. The removal also drops a TEXT-DECORATION taken from
                    // earlier actions.
                    removeTextStyles(attrMap);
                }

                if (oldStyleClassName != null) {
                    String newStyleClassName = (String)attrMap.get("CLASSID");
                    if (newStyleClassName != null && !newStyleClassName.equals(oldStyleClassName)) {
                        attrMap.put("CLASSID", oldStyleClassName + " " + newStyleClassName);
                    }
                }
            }
            else if (action instanceof BaseTransformation) {
                handleAction(action);
            }
        }
        StyleInfo style = mergeStyles(attrMap);
        if (styleIsNotEmpty(style)) {
            actionStyleInfo_ = style;
            return style;
        }
        return null;
    }


    public void createComponents() {
        for (int i = 0; i < actions_.size(); i++) {
            ActionInterface action = (ActionInterface)actions_.get(i);
            if (action instanceof BaseTransformation) {
                handleAction(action);
            }
        }
    }

    private void removeTextStyles(Map styleMap) {
        styleMap.remove("TEXT-DECORATION");
    }

    private boolean styleIsNotEmpty(StyleInfo style) {
        return ((style.getClassid() != null && style.getClassid().length() > 0)
            || (style.getStyle() != null && style.getStyle().length() > 0));
    }

    /**
     * Every key but CLASSID becomes a "key: value;" declaration, and null or empty values are
     * skipped, so {COLOR=red} gives "COLOR: red;". The order of declarations follows HashMap
     * iteration and is not fixed. The style stays unset when no declaration is written.
     */
    private StyleInfo mergeStyles(Map attrMap) {
        StyleInfo style = new StyleInfo();

        if ((attrMap != null) && !attrMap.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            Set keys = attrMap.keySet();
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                String key = (String)iter.next();
                String value = (String)attrMap.get(key);
                if (key.equals("CLASSID")) style.setClassid(value);
                else if (value != null && !"".equals(value)) {
                    sb.append(key + ": " + value + ";");
                }
            }
            if (sb.length() > 0) {
                style.setStyle(sb.toString());
            }
        }

        return style;
    }


    /**
     * Places the transformation bean of the action at its location in the contents renderer.
     * @param action
     */
    private void handleAction(ActionInterface action) {
        // Actions without a location go to the right, and any location other than LEFT or RIGHT
        // replaces the cell content. A later action for the same slot replaces the earlier one.
        ActionLocation location = ActionLocation.RIGHT;

        if (action instanceof LocationInterface) {
            location = ((LocationInterface)action).getLocation();
        }
        CompositeCellContentsRenderer renderer = (CompositeCellContentsRenderer)getTableCellContentsRenderer();

        // TODO should this cast be to some kind of transformation rather than just to a BaseTransformation?
        BaseTransformation tbean = (BaseTransformation)action;
        if (tbean != null) {
            if (location == ActionLocation.LEFT) {
                renderer.setLeftComponent(tbean);
            }
            else if (location == ActionLocation.RIGHT) {
                renderer.setRightComponent(tbean);
            }
            else {
                renderer.setReplacementComponent(tbean);
            }
        }
    }


    /*
     * CombiningRendererInterface methods: they let several conditions target the same table cell
     * by keeping the renderer that this one is combined with as the backup renderer.
     */

    public TableCellRenderer getBackupRenderer() {
        return backupRenderer_;
    }

    /**
     * Holds at most one backup renderer, so once one is set, further calls return false. Combining
     * with itself returns true without storing anything. obj must be a TableCellRenderer.
     */
    public boolean combineWith(Object obj) {
        if (backupRenderer_ != null) return false;
        if (obj == this) { // combining with itself needs no backup renderer
            return true;
        }
        backupRenderer_ = (TableCellRenderer)obj;
        return true;
    }

    /**
     * True exactly when no backup renderer is held.
     */
    public boolean isCombining() {
        return backupRenderer_ == null;
    }

    /**
     * Side columns get 1 with no component, 20 for an image and 45 for anything else. The center,
     * and the single-column position 4, gets 0 with no replacement and 20 for an image, and keeps
     * its width for other replacements. Returns the width held before the change.
     */
    private int overrideWidthsForExcel() {
        // determine the width for the image
        int imageWidth = 20;

        int origWidth = getWidth();

        // get the renderer and determine which column it's in
        CompositeCellContentsRenderer contentsRenderer = (CompositeCellContentsRenderer)getTableCellContentsRenderer();
        if (contentsRenderer.getRenderPosition() == 1 ||
            contentsRenderer.getRenderPosition() == 2) {
            // left or right column- need to look to see what type it is
            BaseTransformation action = null;
            if (contentsRenderer.getRenderPosition() == 2) {
                action = contentsRenderer.getRightComponent();
            }
            else {
                action = contentsRenderer.getLeftComponent();
            }

            if (action == null) {
                // no action - set a minimal width
                setWidth(1);
            }
            else if (action instanceof ImageAction) {
                // column has an image - set the width
                setWidth(imageWidth);
            }
            else {
                // other actions get a fixed width
                setWidth(45);
            }
        }
        else {
            // center column
            BaseTransformation action = contentsRenderer.getReplacementComponent();

            if (action == null) {
                // no action - set the width to zero
                setWidth(0);
            }
            else if (action instanceof ImageAction) {
                // column has an image - set the width
                setWidth(imageWidth);
            }
        }

        return origWidth;
    }

    /**
     * Reads the composite's current component, which follows the render position last set.
     */
    private boolean isTextAction() {
        CompositeCellContentsRenderer contentsRenderer = (CompositeCellContentsRenderer)getTableCellContentsRenderer();
        if (contentsRenderer.getCurrentComponent() instanceof TextAction) {
            return true;
        }
        return false;
    }

    private boolean isImageAction() {
        CompositeCellContentsRenderer contentsRenderer = (CompositeCellContentsRenderer)getTableCellContentsRenderer();
        if (contentsRenderer.getCurrentComponent() instanceof ImageAction) {
            return true;
        }
        return false;
    }
}
