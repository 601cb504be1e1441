package jalrafen.aslani.nobatdehi.nobatdehi.other;

/**
 * One provider found by a search: the provider item of the lists, whose GPS a search leaves unset.
 */
public class GetSetItemsJsonSearch extends GetSetItemsJson {
}
