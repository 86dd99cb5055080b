// ==============================================
// O_diese.cc : stand-in for the OPEN DIESE library (stubs/diese), built into
// libDIESE/lib_OD.so.5.10 by stubs/diese/Makefile. Not the real DIESE: empty
// definitions of what O_diese.h declares. Nothing is simulated.
// ==============================================
#include "O_diese.h"

void O_InstallMetaClasses() {}
void O_DefineMonitors() {}
int O_EnumToInt(char*) { return -1; }
Entity* O_NewEntityFromString(char*) { return 0; }
Process* O_NewProcessFromString(char*) { return 0; }
Event* O_NewEventFromString(char*) { return 0; }
EntitySpec* O_NewEntitySpecFromString(char*) { return 0; }
DescValueSpec* O_NewDescValueSpecFromString(char*) { return 0; }
SerialDataFile* O_NewSerialDataFileFromString(char*) { return 0; }
SerialDataFile* O_NewSerialDataFileFromId(UserFileId) { return 0; }
UserFileId O_SerialDataFileIdFromString(char*) { return -9; }
