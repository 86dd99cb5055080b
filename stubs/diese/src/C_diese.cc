// ==============================================
// C_diese.cc : stand-in for the CONTROL DIESE library (stubs/diese), built into
// libDIESE/lib_CD.so.5.10 by stubs/diese/Makefile. Not the real DIESE: empty
// definitions of what C_diese.h declares. Nothing is simulated.
// ==============================================
#include "C_diese.h"

void BufferizedDataFile::AssignScanNextEnrgtMethod(int (*)(BufferizedDataFile*, char*)) {}
void BufferizedDataFile::AssignSetMemoryScopeMethod(int (*)(UserFileId)) {}
void BufferizedDataFile::AssignSetPredictionScopeMethod(int (*)(UserFileId)) {}
int BufferizedDataFile::BFSetMemoryScope(UserFileId) { return 0; }
int BufferizedDataFile::BFSetPredictionScope(UserFileId) { return 0; }
void BufferizedDataFile::SetMemoryTab(Tableau<char*>*) {}
void BufferizedDataFile::AddMemoryTabItem(char*) {}
void BufferizedDataFile::SetMemoryCurrentRecordIndex(int) {}
void BufferizedDataFile::SetPredictionTab(Tableau<char*>*) {}
void BufferizedDataFile::AddPredictionTabItem(char*) {}
void BufferizedDataFile::SetPredictionTabItem(int, char*) {}
void BufferizedDataFile::SetPredictionCurrentRecordIndex(int) {}
int BufferizedDataFile::GetPredictionCurrentRecordIndex() { return -1; }

void C_InstallMetaClasses() {}
void C_DefineMonitors() {}
int C_EnumToInt(char*) { return -1; }
Entity* C_NewEntityFromString(char*) { return 0; }
Process* C_NewProcessFromString(char*) { return 0; }
Event* C_NewEventFromString(char*) { return 0; }
EntitySpec* C_NewEntitySpecFromString(char*) { return 0; }
DescValueSpec* C_NewDescValueSpecFromString(char*) { return 0; }
SerialDataFile* C_NewSerialDataFileFromString(char*) { return 0; }
SerialDataFile* C_NewSerialDataFileFromId(UserFileId) { return 0; }
UserFileId C_SerialDataFileIdFromString(char*) { return -9; }
Boolean C_ParseMainArguments(int, char*[]) { return TRUE; }
void C_ParseDirectiveFile(char*) {}
