/**
 * The OS/390 platform class: the default behaviour, chosen by name for OS/390 hosts. Not run on
 * the machines this kit is built on.
 */
public class CPPOS390 extends CPPDefault {
}
