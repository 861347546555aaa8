/*
 * Models a template that Gson fills from JSON: a code, title and background image, plus a list of
 * rows, each with its own list of elements. Rows and elements carry row and column numbers and
 * spans as boxed Integers, so any of them is null when the JSON omits it. Nothing here checks that
 * the numbers, spans or lists agree with each other; the classes only hold what the JSON gives.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BottomTemplate {

    @SerializedName("backgroundImage")
    public String backgroundImage;
    @SerializedName("code")
    public String code;
    /**
     * Starts null, the same as when the rows key is omitted, so callers must null-check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("rows")
    public List<Row> rows = null;
    @SerializedName("title")
    public String title;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the list itself, so changes a caller makes to it show up in this template.
     */
    public List<Row> getRows() {
        return rows;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Inner class for one row, holding rowDataType, its own rowNumber and the elements in it,
     * which Gson fills from the nested rows array.
     */
    public class Row {

        @SerializedName("rowDataType")
        public String rowDataType;
        /**
         * Boxed Integer, so an absent rowNumber is null, and unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("rowNumber")
        public Integer rowNumber;
        /**
         * Null when the row has no templateElements key, as with rows above.
         */
        @SerializedName("templateElements")
        public List<TemplateElement> templateElements = null;

        public String getRowDataType() {
            return rowDataType;
        }

        public Integer getRowNumber() {
            return rowNumber;
        }

        public List<TemplateElement> getTemplateElements() {
            return templateElements;
        }

        public void setRowDataType(String rowDataType) {
            this.rowDataType = rowDataType;
        }

        public void setRowNumber(Integer rowNumber) {
            this.rowNumber = rowNumber;
        }

        public void setTemplateElements(List<TemplateElement> templateElements) {
            this.templateElements = templateElements;
        }
    }

    /**
     * Inner class for one element of a row. It has its own rowNumber beside columnNumber,
     * columnSpan and rowSpan, and Gson sets each from the JSON independently of the enclosing Row.
     */
    public class TemplateElement {

        /**
         * Like every numeric field here, a boxed Integer that stays null when its key is missing.
         * For example, code that reads columnSpan as an int for an element whose JSON gives only
         * columnNumber 2 throws NullPointerException.
         */
        @SerializedName("columnNumber")
        public Integer columnNumber;
        @SerializedName("columnSpan")
        public Integer columnSpan;
        @SerializedName("contentCode")
        public String contentCode;
        /**
         * data, target and value are plain strings, stored as given; nothing here parses or
         * validates them.
         */
        @SerializedName("data")
        public String data;
        @SerializedName("displayCondition")
        public String displayCondition;
        @SerializedName("elementCode")
        public String elementCode;
        @SerializedName("elementSubtype")
        public String elementSubtype;
        @SerializedName("elementType")
        public String elementType;
        @SerializedName("id")
        public Integer id;
        @SerializedName("rowNumber")
        public Integer rowNumber;
        @SerializedName("rowSpan")
        public Integer rowSpan;
        @SerializedName("target")
        public String target;
        @SerializedName("value")
        public String value;

        public Integer getColumnNumber() {
            return columnNumber;
        }

        public Integer getColumnSpan() {
            return columnSpan;
        }

        public String getContentCode() {
            return contentCode;
        }

        public String getData() {
            return data;
        }

        public String getDisplayCondition() {
            return displayCondition;
        }

        public String getElementCode() {
            return elementCode;
        }

        public String getElementSubtype() {
            return elementSubtype;
        }

        public String getElementType() {
            return elementType;
        }

        public Integer getId() {
            return id;
        }

        public Integer getRowNumber() {
            return rowNumber;
        }

        public Integer getRowSpan() {
            return rowSpan;
        }

        public String getTarget() {
            return target;
        }

        public String getValue() {
            return value;
        }

        public void setColumnNumber(Integer columnNumber) {
            this.columnNumber = columnNumber;
        }

        public void setColumnSpan(Integer columnSpan) {
            this.columnSpan = columnSpan;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setDisplayCondition(String displayCondition) {
            this.displayCondition = displayCondition;
        }

        public void setElementCode(String elementCode) {
            this.elementCode = elementCode;
        }

        public void setElementSubtype(String elementSubtype) {
            this.elementSubtype = elementSubtype;
        }

        public void setElementType(String elementType) {
            this.elementType = elementType;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setRowNumber(Integer rowNumber) {
            this.rowNumber = rowNumber;
        }

        public void setRowSpan(Integer rowSpan) {
            this.rowSpan = rowSpan;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
