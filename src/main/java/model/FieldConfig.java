/*
 * Mutable holder for one server-described form field, filled through setters and read through
 * getters with no checks between them. Unset strings stay null, numbers 0 and flags false, so a
 * field never configured reads as not required, not visible, not enabled and not active, with both
 * lengths 0.
 */
package model;

/**
 * One field of a sender form as the server describes it: the slot it fills ("field1" to
 * "field15"), its title, input type, length limits and flags, and the request key it goes under.
 */
public class FieldConfig {
    /**
     * A slot name such as "field3"; nothing here checks that it lies between field1 and field15.
     */
    private String name;
    private String title;
    private String type;
    private boolean required;
    /**
     * Nothing ties minLength to maxLength; a server value with min above max is kept as given.
     */
    private int minLength;
    private int maxLength;
    private boolean enabled;
    /**
     * enabled, visible and active are independent flags; setting one never changes the others.
     */
    private boolean visible;
    private boolean active;
    private String defaultValue;
    /**
     * The key the field's value is sent under, which may differ from name.
     */
    private String parameterName;
    private String group;
    private String pattern;
    private String description;
    /**
     * value and defaultValue are separate fields; setting one never changes the other.
     */
    private String value;
    /**
     * validation and pattern are plain strings here; no code in this class applies them.
     */
    private String validation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }
}
