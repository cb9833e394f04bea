package telefonica.internship.bcardoso.ui;

/**
 * Immutable pairing of a menu label with the activity class it opens, set once in the constructor.
 */
public final class StimuliMenuItem {
	
    public StimuliMenuItem(String label, Class targetClass) {
	    super();
    	this.label = label;
    	this.targetClass = targetClass;
    }
    
    public final String getLabel() {
    	return label;
    }
    
    public final Class getTargetClass() {
    	return targetClass;
    }

    private String label;
    private Class targetClass;
}
