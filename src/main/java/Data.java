/** 
  Classe permettant l'installation des classes predefinies
*/

class Data {
  
  // CLASSES PREDEFINIES 
  
  static boolean D_installEntityPredefinedClasses() {
    // Builds the path repHomeTools/bdiese/include/Entity.cls with the platform separator and
    // returns toutLire's result for kind "Entity", with the flag set to true.
    return Entity.toutLire("Entity", Pref.repHomeTools + Generateur.separateur +
	   "bdiese" + Generateur.separateur + "include" + Generateur.separateur +
			   "Entity.cls", true);
  }
  
  /**
   * The same load for the cdiese variant, whose file name carries the "C_" prefix.
   */
  static boolean CD_installEntityPredefinedClasses() {
    return Entity.toutLire("Entity", 
			   Pref.repHomeTools + Generateur.separateur + 
			   "cdiese" + Generateur.separateur + "include" + Generateur.separateur + 
			   "C_Entity.cls", true);
  }
  
  /**
   * The odiese variant uses the "O_" prefix under its own include directory.
   */
  static boolean OD_installEntityPredefinedClasses() {
    return Entity.toutLire("Entity", 
			   Pref.repHomeTools + Generateur.separateur + 
			   "odiese" + Generateur.separateur + "include" + Generateur.separateur +
			   "O_Entity.cls", true);
  }
  
  /**
   * Descriptor files follow the same directory pattern, but toutLire takes only the path and the
   * flag here.
   */
  static boolean D_installDescriptorPredefinedClasses() {
    return  Descriptor.toutLire(Pref.repHomeTools + Generateur.separateur + 
				"bdiese" + Generateur.separateur + "include" + Generateur.separateur +
				"Descriptor.cls", true);
  }
  
  static boolean CD_installDescriptorPredefinedClasses() {
    return Descriptor.toutLire(Pref.repHomeTools + Generateur.separateur + 
			       "cdiese" + Generateur.separateur + "include" + Generateur.separateur +
			       "C_Descriptor.cls", true);
  }
  
  static boolean OD_installDescriptorPredefinedClasses() {
    return Descriptor.toutLire(Pref.repHomeTools + Generateur.separateur +
			       "odiese" + Generateur.separateur + "include" + Generateur.separateur +
			       "O_Descriptor.cls", true);
  }
  
  /**
   * Method definitions are read from Method.cls in the bdiese include directory.
   */
  static boolean D_installMethodPredefinedClasses() {
    return Method.toutLire(Pref.repHomeTools + Generateur.separateur + 
			   "bdiese" + Generateur.separateur + "include" + Generateur.separateur +
			   "Method.cls", true);
  }
  
  
  /**
   * The cdiese counterpart reads C_Method.cls.
   */
  static boolean CD_installMethodPredefinedClasses() {
    return Method.toutLire(Pref.repHomeTools + Generateur.separateur + 
			   "cdiese" + Generateur.separateur + "include" + Generateur.separateur +
			   "C_Method.cls", true);
  }
  
  
  /**
   * The odiese counterpart reads O_Method.cls.
   */
  static boolean OD_installMethodPredefinedClasses() {
    return Method.toutLire(Pref.repHomeTools + Generateur.separateur + 
			   "odiese" + Generateur.separateur + "include" + Generateur.separateur +
			    "O_Method.cls", true);
  }
}
