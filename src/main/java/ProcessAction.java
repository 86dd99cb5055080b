/**
 * A plain holder for three strings, process, action and args; each starts empty and is read or
 * replaced only through its getter and setter.
 */
public class ProcessAction {

	private String  process = "";
	private String  action  = "";
	private String  args    = "";
	
	public void setProcess (String aProcess) {process = aProcess;}
	public String getProcess ()	{return process;}
	
	public void setAction (String anAction) {action = anAction;}
	public String getAction ()	{return action;}
	
	public void setArgs (String someArgs) {args = someArgs;}
	public String getArgs ()	{return args;}
	
}
