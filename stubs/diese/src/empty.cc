// empty.cc : stand-in for DIESE (stubs/diese). The Templates and Parsers libraries
// of the stand-in (lib_BD_Templates.so.5.10, lib_BD_Parsers.so.5.10, and the _CD
// ones) are built from this empty file: the generated Makefile only needs them
// to exist and to be linkable.
