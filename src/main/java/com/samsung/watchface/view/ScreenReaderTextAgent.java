/*
 * Builds the spoken text for a drawable node from either a literal string or a text resource id,
 * filling in arguments from data expressions. The constructors that take expressions seed one
 * argument per expression with its current value through a DataListenerAdapter. Later updates
 * replace the matching slot and push the rebuilt text to the listener. getText rebuilds the string
 * on every call.
 */
package com.samsung.watchface.view;

import com.samsung.watchface.data.DataManager;
import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.condition.Expression;
import com.samsung.watchface.data.utils.DataListenerAdapter;
import com.samsung.watchface.resources.ResourceManager;
import com.samsung.watchface.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenReaderTextAgent {
    private final DrawableNode drawableNode;
    private ResourceManager resourceManager;
    private IScreenReaderUpdatedListener listener;
    /**
     * 0 means no resource, so the literal text is used instead.
     */
    private int textId;
    private String text;
    private List<String> arguments = new ArrayList<>();

    public ScreenReaderTextAgent(DrawableNode drawableNode, String text, List<Expression> expressions, DataManager dataManager, IScreenReaderUpdatedListener listener) {
        this(drawableNode, text);
        this.listener = listener;
        // Replaced with a list sized for the expressions; initializeData then appends one argument
        // per expression, in order.
        arguments = new ArrayList<>(expressions.size());
        initializeData(expressions, dataManager);
    }

    public ScreenReaderTextAgent(DrawableNode drawableNode, int textId, ResourceManager resourceManager, List<Expression> expressions, DataManager dataManager, IScreenReaderUpdatedListener listener) {
        this(drawableNode, textId, resourceManager);
        this.listener = listener;
        arguments = new ArrayList<>(expressions.size());
        initializeData(expressions, dataManager);
    }

    public ScreenReaderTextAgent(DrawableNode drawableNode, String text) {
        this.textId = 0;
        this.drawableNode = drawableNode;
        this.text = text;
    }

    public ScreenReaderTextAgent(DrawableNode drawableNode, int textId, ResourceManager resourceManager) {
        this.drawableNode = drawableNode;
        this.textId = textId;
        this.resourceManager = resourceManager;
    }

    private void initializeData(List<Expression> expressions, DataManager dataManager) {
        for (int i = 0; i < expressions.size(); i++) {
            Expression expression = expressions.get(i);
            // Captured per iteration so each listener writes back to its own argument slot.
            final int finalIndex = i;
            DataListenerAdapter dataListenerAdapter = new DataListenerAdapter(dataManager, expression) {
                @Override
                public void onUpdated(DataSource dataSource, DataValue dataValue) {
                    // set relies on the slot created by the add below. An update replaces that
                    // expression's argument and resends the whole text.
                    arguments.set(finalIndex, String.valueOf(dataValue.getString()));
                    if (listener != null) {
                        listener.onScreenReaderTextUpdated(drawableNode, getText());
                    }
                }
            };
            DataValue currentValue = dataListenerAdapter.getCurrent();
            // Seeds slot i with the current value so getText has a full argument list before any
            // update arrives.
            arguments.add(i, currentValue.getString());
        }
    }

    public String getText() {
        String textWithArguments = text;
        if (textId != 0) {
            // A non-zero id replaces the literal text with the resource string on every call.
            textWithArguments = resourceManager.getText(textId);
        }
        // With no arguments the text is returned unformatted, as happens with the two constructors
        // that take no expressions.
        if (arguments.size() > 0) {
            return StringUtil.getFormattedString(textWithArguments, arguments);
        }
        return textWithArguments;
    }
}
