/*
 * Splits SQL source text into tokens with a per-character state machine: getNextState maps the
 * current state and the next character to a call of accept, acceptKeep or acceptDone, or to -1
 * when no transition exists. Words run through an unrolled trie. The first letter is typed
 * T_IDENTIFIER, each S_ state named after a keyword prefix follows one more letter, and a finished
 * keyword gets its own code, while a longer word drops into S_IDENTIFIER. Whitespace, "--"
 * comments, punctuation, operators, integers with a unit letter, quoted strings and backtick names
 * have their own states. exprToken holds the type codes, and getName renders them.
 */
package compiler.lexer;

/**
 * Adds only a transition function and type codes to Lexer. Every S_ constant below is a case label
 * in the single switch of getNextState, so all of them must hold distinct values, or the class no
 * longer compiles.
 */
public class SQLLexer extends Lexer
{
    /**
     * Value 0. Its case in getNextState sorts the first character of a token into whitespace,
     * punctuation, operator, string, number or word. Every other state is reached from here
     * through a chain of transitions.
     */
    public static final int        S_START              =   0;
    /**
     * Entered after a single '-', which is already typed T_MINUS on the way in. The unnamed state
     * S_COMMENT+1, value 2, holds the body of a "--" comment. That is why no named constant uses
     * 2, and a new constant with that value would duplicate a case label.
     */
    public static final int        S_COMMENT            =   1;
    /**
     * Loops on space, tab, newline and carriage return, so a mixed run such as " \r\n\t " becomes
     * one T_WS token instead of five.
     */
    public static final int        S_WS                 =   3;
    /**
     * Kept while digits follow. A single trailing k, m or g, in either case, finishes the number
     * with a unit, and anything else has no transition from here.
     */
    public static final int        S_DIGIT              =   4;
    /**
     * Catch-all for any word that has left the keyword trie. From this state every letter, digit
     * or underscore keeps T_IDENTIFIER, and no path leads back to a keyword state.
     */
    public static final int        S_IDENTIFIER         =   5;
    /**
     * State right after the opening backtick, where only a letter is allowed.
     * S_IDENTIFIER_IN_BACKTICKS+1, value 7, reads the rest of the quoted name, so 7 is skipped in
     * the numbering just as 2 is.
     */
    public static final int        S_IDENTIFIER_IN_BACKTICKS =   6;
    /**
     * Inside a single-quoted string. S_ESCAPED_APOSTROPHE is the one-character detour taken after
     * a backslash, and S_QUOTATION_MARK with S_ESCAPED_QUOTATION_MARK form the same pair for
     * double quotes.
     */
    public static final int        S_APOSTROPHE         =   8;
    public static final int        S_QUOTATION_MARK     =   9;
    /**
     * Holds one '|' until a second '|' arrives. The lone pipe is entered through acceptKeep, so no
     * token type of its own is named for it.
     */
    public static final int        S_PIPE               =   10;
    public static final int        S_ESCAPED_APOSTROPHE =   11;
    public static final int        S_ESCAPED_QUOTATION_MARK =   12;
    /**
     * These two states follow a '>' or '<' that already carries its one-character type. They look
     * one character further for '=', or, after '<', for '>'.
     */
    public static final int        S_GREATER_THAN = 13;
    public static final int        S_LOWER_THAN = 14;
    
    /**
     * From here to S_VARYIN each state is named after the letters of some keyword read so far;
     * S_CONSTRA, for example, follows "constra". Values run from 15 to 219 without gaps. A new
     * keyword needs a state for each new prefix and matching cases in getNextState.
     */
    public static final int        S_A              =  15;
    public static final int        S_AC             =  16;
    public static final int        S_ACT            =  17;
    public static final int        S_ACTI           =  18;
    public static final int        S_ACTIO          =  19;
    public static final int        S_AD             =  20;
    public static final int        S_AL             =  21;
    public static final int        S_ALT            =  22;
    /**
     * The prefix "auto_" is the only keyword path in the trie that steps through a non-letter.
     */
    public static final int        S_ALTE           =  23;
    public static final int        S_AN             =  24;
    public static final int        S_AU             =  25;
    public static final int        S_AUT            =  26;
    public static final int        S_AUTO           =  27;
    public static final int        S_AUTO_          =  28;
    public static final int        S_AUTO_I         =  29;
    public static final int        S_AUTO_IN        =  30;
    public static final int        S_AUTO_INC       =  31;
    public static final int        S_AUTO_INCR      =  32;
    public static final int        S_AUTO_INCRE     =  33;
    public static final int        S_AUTO_INCREM    =  34;
    public static final int        S_AUTO_INCREME   =  35;
    public static final int        S_AUTO_INCREMEN  =  36;
    public static final int        S_B              =  37;
    public static final int        S_BI             =  38;
    public static final int        S_BIN            =  39;
    public static final int        S_BINA           =  40;
    /**
     * Unlike most prefix states, S_BOOL is reached through accept with T_BOOLEAN, because "bool"
     * is itself a keyword. The path still continues toward "boolean".
     */
    public static final int        S_BINAR          =  41;
    public static final int        S_BL             =  42;
    public static final int        S_BLO            =  43;
    public static final int        S_BO             =  44;
    public static final int        S_BOO            =  45;
    public static final int        S_BOOL           =  46;
    public static final int        S_BOOLE          =  47;
    public static final int        S_BOOLEA         =  48;
    public static final int        S_C              =  49;
    public static final int        S_CA             =  50;
    public static final int        S_CAS            =  51;
    /**
     * Reached by accept with T_CHAR: "char" is a complete keyword and also the prefix of
     * "character".
     */
    public static final int        S_CASC           =  52;
    public static final int        S_CASCA          =  53;
    public static final int        S_CASCAD         =  54;
    public static final int        S_CH             =  55;
    public static final int        S_CHA            =  56;
    public static final int        S_CHAR           =  57;
    public static final int        S_CHARA          =  58;
    public static final int        S_CHARAC         =  59;
    public static final int        S_CHARACT        =  60;
    public static final int        S_CHARACTE       =  61;
    public static final int        S_CHE            =  62;
    public static final int        S_CHEC           =  63;
    public static final int        S_CL             =  64;
    public static final int        S_CLO            =  65;
    public static final int        S_CO             =  66;
    public static final int        S_COL            =  67;
    public static final int        S_COLU           =  68;
    public static final int        S_COLUM          =  69;
    public static final int        S_CON            =  70;
    public static final int        S_CONS           =  71;
    public static final int        S_CONST          =  72;
    public static final int        S_CONSTR         =  73;
    public static final int        S_CONSTRA        =  74;
    public static final int        S_CONSTRAI       =  75;
    public static final int        S_CONSTRAIN      =  76;
    public static final int        S_CR             =  77;
    public static final int        S_CRE            =  78;
    public static final int        S_CREA           =  79;
    public static final int        S_CREAT          =  80;
    public static final int        S_D              =  81;
    public static final int        S_DA             =  82;
    public static final int        S_DAT            =  83;
    public static final int        S_DE             =  84;
    public static final int        S_DEC            =  85;
    public static final int        S_DECI           =  86;
    public static final int        S_DECIM          =  87;
    public static final int        S_DECIMA         =  88;
    public static final int        S_DEF            =  89;
    public static final int        S_DEFA           =  90;
    public static final int        S_DEFAU          =  91;
    public static final int        S_DEFAUL         =  92;
    public static final int        S_DEL            =  93;
    public static final int        S_DELE           =  94;
    public static final int        S_DELET          =  95;
    public static final int        S_DO             =  96;
    public static final int        S_DOM            =  97;
    public static final int        S_DOMA           =  98;
    public static final int        S_DOMAI          =  99;
    public static final int        S_DOU            = 100;
    public static final int        S_DOUB           = 101;
    public static final int        S_DOUBL          = 102;
    public static final int        S_DR             = 103;
    public static final int        S_DRO            = 104;
    public static final int        S_E              = 105;
    public static final int        S_EX             = 106;
    public static final int        S_EXI            = 107;
    public static final int        S_EXIS           = 108;
    public static final int        S_EXIST          = 109;
    public static final int        S_F              = 110;
    public static final int        S_FA             = 111;
    public static final int        S_FAL            = 112;
    public static final int        S_FALS           = 113;
    public static final int        S_FL             = 114;
    public static final int        S_FLO            = 115;
    public static final int        S_FLOA           = 116;
    public static final int        S_FO             = 117;
    /**
     * Reached by accept with T_IN. The word "in" is complete on its own, yet it still leads to
     * "index", "int" and "integer".
     */
    public static final int        S_FOR            = 118;
    public static final int        S_FORE           = 119;
    public static final int        S_FOREI          = 120;
    /**
     * Reached with type T_INTEGER, so the word "int" is typed the same as "integer". Its "inte"
     * prefix then falls back to T_IDENTIFIER.
     */
    public static final int        S_FOREIG         = 121;
    public static final int        S_I              = 122;
    public static final int        S_IN             = 123;
    public static final int        S_IND            = 124;
    public static final int        S_INDE           = 125;
    public static final int        S_INT            = 126;
    public static final int        S_INTE           = 127;
    public static final int        S_INTEG          = 128;
    public static final int        S_INTEGE         = 129;
    public static final int        S_K              = 130;
    public static final int        S_KE             = 131;
    public static final int        S_L              = 132;
    public static final int        S_LA             = 133;
    public static final int        S_LAR            = 134;
    public static final int        S_LARG           = 135;
    public static final int        S_N              = 136;
    public static final int        S_NA             = 137;
    public static final int        S_NAT            = 138;
    public static final int        S_NATI           = 139;
    public static final int        S_NATIO          = 140;
    /**
     * Reached by accept with T_NO, so "no" is a keyword and "not" is one letter further.
     */
    public static final int        S_NATION         = 141;
    public static final int        S_NATIONA        = 142;
    public static final int        S_NC             = 143;
    public static final int        S_NCH            = 144;
    public static final int        S_NCHA           = 145;
    public static final int        S_NO             = 146;
    public static final int        S_NU             = 147;
    public static final int        S_NUL            = 148;
    public static final int        S_NUM            = 149;
    public static final int        S_NUME           = 150;
    public static final int        S_NUMER          = 151;
    public static final int        S_NUMERI         = 152;
    public static final int        S_O              = 153;
    public static final int        S_OB             = 154;
    public static final int        S_OBJ            = 155;
    public static final int        S_OBJE           = 156;
    public static final int        S_OBJEC          = 157;
    public static final int        S_ON             = 158;
    public static final int        S_P              = 159;
    public static final int        S_PR             = 160;
    public static final int        S_PRE            = 161;
    public static final int        S_PREC           = 162;
    public static final int        S_PRECI          = 163;
    public static final int        S_PRECIS         = 164;
    public static final int        S_PRECISI        = 165;
    public static final int        S_PRECISIO       = 166;
    public static final int        S_PRI            = 167;
    public static final int        S_PRIM           = 168;
    public static final int        S_PRIMA          = 169;
    public static final int        S_PRIMAR         = 170;
    public static final int        S_R              = 171;
    public static final int        S_RE             = 172;
    public static final int        S_REA            = 173;
    public static final int        S_REF            = 174;
    public static final int        S_REFE           = 175;
    public static final int        S_REFER          = 176;
    public static final int        S_REFERE         = 177;
    public static final int        S_REFEREN        = 178;
    public static final int        S_REFERENC       = 179;
    public static final int        S_REFERENCE      = 180;
    public static final int        S_S              = 181;
    public static final int        S_SE             = 182;
    public static final int        S_SM             = 183;
    public static final int        S_SMA            = 184;
    public static final int        S_SMAL           = 185;
    public static final int        S_SMALL          = 186;
    public static final int        S_SMALLI         = 187;
    public static final int        S_SMALLIN        = 188;
    public static final int        S_T              = 189;
    /**
     * Reached by accept with T_TIME. S_TIMES then retypes "times" as T_IDENTIFIER until
     * "timestamp" is complete.
     */
    public static final int        S_TA             = 190;
    public static final int        S_TAB            = 191;
    public static final int        S_TABL           = 192;
    public static final int        S_TI             = 193;
    public static final int        S_TIM            = 194;
    public static final int        S_TIME           = 195;
    public static final int        S_TIMES          = 196;
    public static final int        S_TIMEST         = 197;
    public static final int        S_TIMESTA        = 198;
    public static final int        S_TIMESTAM       = 199;
    public static final int        S_TR             = 200;
    public static final int        S_TRU            = 201;
    public static final int        S_U              = 202;
    public static final int        S_UN             = 203;
    public static final int        S_UNI            = 204;
    public static final int        S_UNIQ           = 205;
    public static final int        S_UNIQU          = 206;
    public static final int        S_UP             = 207;
    public static final int        S_UPD            = 208;
    public static final int        S_UPDA           = 209;
    public static final int        S_UPDAT          = 210;
    public static final int        S_V              = 211;
    public static final int        S_VA             = 212;
    public static final int        S_VAR            = 213;
    public static final int        S_VARC           = 214;
    public static final int        S_VARCH          = 215;
    public static final int        S_VARCHA         = 216;
    public static final int        S_VARY           = 217;
    public static final int        S_VARYI          = 218;
    public static final int        S_VARYIN         = 219;
    

    
	/**
	 * Token subclass that holds every type code the lexer assigns. Codes 1 to 84 must differ from
	 * each other and from the reserved codes inherited from Token, because getName lists all of
	 * them as case labels.
	 */
	public static class exprToken extends Token
	{
        /**
         * Whitespace is given a type of its own and is returned as a token, not dropped inside
         * this class.
         */
        public static final int        T_WS                 =  1;
        public static final int        T_BRACKET_OPEN       =  2;
        public static final int        T_BRACKET_CLOSE      =  3;
        public static final int        T_COMMA              =  4;
        public static final int        T_DOT                =  5;
        public static final int        T_SEMICOLON          =  6;
        /**
         * Besides real names, this is the type of every unfinished keyword: "cre" and "creat"
         * carry it until the final 'e' of "create" arrives.
         */
        public static final int        T_IDENTIFIER         =  7;
        public static final int        T_IDENTIFIER_IN_BACKTICKS =  8;
        public static final int        T_VALUE_INTEGER      =  9;
        /**
         * Used for a number that ends in one of k, K, m, M, g or G, such as "512M". The unit
         * letter belongs to the same token.
         */
        public static final int        T_VALUE_INTEGER_WITH_UNIT=  10;
        /**
         * Single-quoted and double-quoted literals share this code, so the type alone does not
         * tell which quote was used.
         */
        public static final int        T_VALUE_STRING       =  11;
        public static final int        T_PLUS               =  12;
        public static final int        T_MINUS              =  13;
        public static final int        T_MULTIPLY           =  14;
        public static final int        T_DIVIDE             =  15;
        /**
         * Produced only by two adjacent pipes. A single '|' has no type of its own.
         */
        public static final int        T_CONCAT             =  16;
        public static final int        T_AND                =  17;
        public static final int        T_OR                 =  18;
        public static final int        T_NOT                =  19;
        public static final int        T_IS                 =  20;
        public static final int        T_TRUE               =  21;
        public static final int        T_FALSE              =  22;
        /**
         * The CAST keyword is matched through S_CAS, which shares its first three letters with the
         * "cascade" chain.
         */
        public static final int        T_CAST               =  23;
        public static final int        T_AS                 =  24;
        public static final int        T_EQUAL              =  25;
        public static final int        T_UNEQUAL            =  26;
        public static final int        T_GREATER_THAN       =  27;
        public static final int        T_GEQ                =  28;
        public static final int        T_LOWER_THAN         =  29;
        public static final int        T_LEQ                =  30;
        /**
         * The data type keywords run from here through T_TIMESTAMP. Their numeric order has no
         * effect on how words are matched.
         */
        public static final int        T_INT                =  31;
        public static final int        T_INTEGER            =  32;
        public static final int        T_SMALLINT           =  33;
        public static final int        T_NUMERIC            =  34;
        public static final int        T_DECIMAL            =  35;
        public static final int        T_REAL               =  36;
        public static final int        T_DOUBLE             =  37;
        public static final int        T_PRECISION          =  38;
        public static final int        T_FLOAT              =  39;
        /**
         * The word "char" receives this code, while "character" receives T_CHARACTER.
         */
        public static final int        T_CHAR               =  40;
        public static final int        T_CHARACTER          =  41;
        public static final int        T_VARCHAR            =  42;
        public static final int        T_VARYING            =  43;
        public static final int        T_CLOB               =  44;
        public static final int        T_LARGE              =  45;
        public static final int        T_OBJECT             =  46;
        public static final int        T_NCHAR              =  47;
        public static final int        T_NATIONAL           =  48;
        public static final int        T_BIT                =  49;
        public static final int        T_BLOB               =  50;
        public static final int        T_BINARY             =  51;
        public static final int        T_BOOLEAN            =  52;
        public static final int        T_DATE               =  53;
        public static final int        T_TIME               =  54;
        public static final int        T_TIMESTAMP          =  55;
        public static final int        T_CREATE             =  56;
        public static final int        T_ALTER              =  57;
        public static final int        T_DROP               =  58;
        public static final int        T_TABLE              =  59;
        public static final int        T_IF                 =  60;
        public static final int        T_EXISTS             =  61;
        public static final int        T_ADD                =  62;
        public static final int        T_COLUMN             =  63;
        public static final int        T_CASCADE            =  64;
        public static final int        T_INDEX              =  65;
        public static final int        T_NO                 =  66;
        public static final int        T_ACTION             =  67;
        public static final int        T_ON                 =  68;
        public static final int        T_UPDATE             =  69;
        public static final int        T_DELETE             =  70;
        public static final int        T_SET                =  71;
        public static final int        T_CONSTRAINT         =  72;
        public static final int        T_NULL               =  73;
        public static final int        T_DEFAULT            =  74;
        public static final int        T_CHECK              =  75;
        public static final int        T_IN                 =  76;
        public static final int        T_UNIQUE             =  77;
        public static final int        T_PRIMARY            =  78;
        public static final int        T_FOREIGN            =  79;
        public static final int        T_KEY                =  80;
        public static final int        T_REFERENCES         =  81;
        /**
         * The only keyword code whose spelling contains an underscore. It is matched through
         * S_AUTO_.
         */
        public static final int        T_AUTO_INCREMENT     =  82;
        public static final int        T_DOMAIN             =  83;
        /**
         * Type of a "--" comment. The first dash is typed T_MINUS, and the second dash changes it
         * to this code for the same token.
         */
        public static final int        T_COMMENT            =  84;
        


		/**
		 * Maps a type code to the text shown for a token type. getName(T_GEQ) is ">=" and
		 * getName(T_IDENTIFIER) is "table or column name"; keywords and operators map to their
		 * lower-case spelling, and any code not listed becomes "unknown".
		 */
		public static String getName(int type) {
		    switch (type) {
                case T_WS:                    return "white space";
                case T_BRACKET_OPEN:          return "(";
                case T_BRACKET_CLOSE:         return ")";
                case T_COMMA:                 return ",";
                case T_DOT:                   return ".";
                case T_SEMICOLON:             return ";";
                // Identifier and literal codes have no fixed spelling, so these entries return a
                // description instead of token text.
                case T_IDENTIFIER:            return "table or column name";
                case T_IDENTIFIER_IN_BACKTICKS: return "table or column name in backticks";
                case T_VALUE_INTEGER:         return "value: integer";
                case T_VALUE_INTEGER_WITH_UNIT: return "value: integer w/ unit";
                case T_VALUE_STRING:          return "value: string";
                case T_PLUS:                  return "+";
                case T_MINUS:                 return "-";
                case T_MULTIPLY:              return "*";
                case T_DIVIDE:                return "/";
                case T_CONCAT:                return "||";
                case T_AND:                   return "and";
                case T_OR:                    return "or";
                case T_NOT:                   return "not";
                case T_IS:                    return "is";
                case T_TRUE:                  return "true";
                case T_FALSE:                 return "false";
                case T_CAST:                  return "cast";
                case T_AS:                    return "as";
                case T_EQUAL:                 return "=";
                case T_UNEQUAL:               return "<>";
                case T_GREATER_THAN:          return ">";
                case T_GEQ:                   return ">=";
                case T_LOWER_THAN:            return "<";
                case T_LEQ:                   return "<=";
                
                // A fall-through: T_INT shares the text "integer" with T_INTEGER, so both print
                // the same.
                case T_INT:                   
                case T_INTEGER:               return "integer";
                case T_SMALLINT:              return "smallint";
                case T_NUMERIC:               return "numeric";
                case T_DECIMAL:               return "decimal";
                case T_REAL:                  return "real";
                case T_DOUBLE:                return "double";
                case T_PRECISION:             return "precision";
                case T_FLOAT:                 return "float";
                // Also a fall-through, so T_CHAR and T_CHARACTER both print as "character".
                case T_CHAR:                  
                case T_CHARACTER:             return "character";
                case T_VARCHAR:               return "varchar";
                case T_VARYING:               return "varying";
                case T_CLOB:                  return "clob";
                case T_LARGE:                 return "large";
                case T_OBJECT:                return "object";
                case T_NCHAR:                 return "nchar";
                case T_NATIONAL:              return "national";
                case T_BIT:                   return "bit";
                case T_BLOB:                  return "blob";
                case T_BINARY:                return "binary";
                case T_BOOLEAN:               return "boolean";
                case T_DATE:                  return "date";
                case T_TIME:                  return "time";
                case T_TIMESTAMP:             return "timestamp";
                case T_CREATE:                return "create";
                case T_ALTER:                 return "alter";
                case T_DROP:                  return "drop";
                case T_TABLE:                 return "table";
                case T_IF:                    return "if";
                case T_EXISTS:                return "exists";
                case T_ADD:                   return "add";
                case T_COLUMN:                return "column";
                case T_CASCADE:               return "cascade";
                case T_INDEX:                 return "index";
                case T_NO:                    return "no";
                case T_ACTION:                return "action";
                case T_ON:                    return "on";
                case T_UPDATE:                return "update";
                case T_DELETE:                return "delete";
                case T_SET:                   return "set";
                case T_CONSTRAINT:            return "constraint";
                case T_NULL:                  return "null";
                case T_DEFAULT:               return "default";
                case T_CHECK:                 return "check";
                case T_IN:                    return "in";
                case T_UNIQUE:                return "unique";
                case T_PRIMARY:               return "primary";
                case T_FOREIGN:               return "foreign";
                case T_KEY:                   return "key";
                case T_REFERENCES:            return "references";
                case T_AUTO_INCREMENT:        return "auto_increment";
                case T_DOMAIN:                return "domain";
                case T_COMMENT:               return "comment";
                
                

                // Reserved codes from Token. T_ERROR is the type getNextState
                // passes for a bad escape inside a string, so that case reads as "error".
                case T_ERROR:               return "error";
                // These labels compile only while Token's reserved codes differ from each other
                // and from the values 1 to 84 used above.
                case T_NONE:                return "none";
                case T_EOF:                 return "eof";
                case T_EOL:                 return "eol";
                // A code added to exprToken without a case here prints as "unknown" and causes no
                // error.
                default:                    return "unknown";
            }
        }
    }
    
    

	/**
	 * SQLLexer declares no instance fields, so the manager handed to Lexer is the only state set
	 * up here. getNextState reads no field of this class.
	 */
	public SQLLexer(SourceCodeManager manager)
	{
		super(manager);
	}
	
    
	// accept(token, next state)
	@Override
	public int getNextState(int state, int c)
	{
		// Returns the result of one accept, acceptKeep or acceptDone call for the pair (state, c),
		// or -1 when c cannot continue the token in state. As used here, accept names a type for
		// the text so far and picks the next state, acceptKeep picks a state without naming a
		// type, and acceptDone ends the token with a type. Every break falls through to the final
		// return -1.
		switch (state) {

            case S_START:

                // Carriage return counts as whitespace, so a CRLF line end joins the surrounding
                // run of blanks into one T_WS token.
                if ( c == ' ' || c == '\t' || c == '\n' || c=='\r'   ) return accept(exprToken.T_WS, S_WS);
                if ( c=='('  ) return acceptDone(exprToken.T_BRACKET_OPEN);
                if ( c==')'  ) return acceptDone(exprToken.T_BRACKET_CLOSE);
                if ( c==','  ) return acceptDone(exprToken.T_COMMA);
                if ( c=='.'  ) return acceptDone(exprToken.T_DOT);
                if ( c==';'  ) return acceptDone(exprToken.T_SEMICOLON);
                // The opening backtick names no type. The name is typed only when its closing
                // backtick arrives in S_IDENTIFIER_IN_BACKTICKS+1.
                if ( c=='`'  ) return acceptKeep(S_IDENTIFIER_IN_BACKTICKS);
                if ( c=='+'  ) return acceptDone(exprToken.T_PLUS);
                // A dash is typed T_MINUS at once and moved into S_COMMENT. So "a-b" yields a
                // minus between two names, while "--" turns the same token into a comment.
                if ( c=='-'  ) return accept(exprToken.T_MINUS, S_COMMENT);
                if ( c=='*'  ) return acceptDone(exprToken.T_MULTIPLY);
                if ( c=='/'  ) return acceptDone(exprToken.T_DIVIDE);
                // Entered without a type, so a lone pipe cannot stand as a token of any known
                // kind.
                if ( c=='|'  ) return acceptKeep(S_PIPE);
                // Both quote kinds start a string without a type. Only the matching closing quote
                // assigns T_VALUE_STRING.
                if ( c=='\'' ) return acceptKeep(S_APOSTROPHE);
                if ( c=='"'  ) return acceptKeep(S_QUOTATION_MARK);
                if ( c=='='  ) return acceptDone(exprToken.T_EQUAL);
                // A bare '>' is already a complete token. S_GREATER_THAN only upgrades it to T_GEQ
                // on '='. '<' works the same way with T_LEQ, and with T_UNEQUAL on '>'.
                if ( c=='>'  ) return accept(exprToken.T_GREATER_THAN, S_GREATER_THAN);
                if ( c=='<'  ) return accept(exprToken.T_LOWER_THAN, S_LOWER_THAN);
                // Letters are tested before digits. The first letter is always typed T_IDENTIFIER,
                // so a one-letter word such as "a" or "x" is an identifier; the state chosen only
                // decides which keywords can still follow.
                if ( isLetter(c) )
                {
                    // Only letters that begin some keyword get their own state. The nine letters
                    // g, h, j, m, q, w, x, y and z go straight to S_IDENTIFIER through the default
                    // branch.
                    switch(c)
                    {
                    
                        case 'a': case 'A':
                            return accept(exprToken.T_IDENTIFIER, S_A);
                        case 'b': case 'B':
                            return accept(exprToken.T_IDENTIFIER, S_B);
                        case 'c': case 'C':
                            return accept(exprToken.T_IDENTIFIER, S_C);
                        case 'd': case 'D':
                            return accept(exprToken.T_IDENTIFIER, S_D);
                        case 'e': case 'E':
                            return accept(exprToken.T_IDENTIFIER, S_E);
                        case 'f': case 'F':
                            return accept(exprToken.T_IDENTIFIER, S_F);
                        case 'i': case 'I':
                            return accept(exprToken.T_IDENTIFIER, S_I);
                        case 'k': case 'K':
                            return accept(exprToken.T_IDENTIFIER, S_K);
                        case 'l': case 'L':
                            return accept(exprToken.T_IDENTIFIER, S_L);
                        case 'n': case 'N':
                            return accept(exprToken.T_IDENTIFIER, S_N);
                        case 'o': case 'O':
                            return accept(exprToken.T_IDENTIFIER, S_O);
                        case 'p': case 'P':
                            return accept(exprToken.T_IDENTIFIER, S_P);
                        case 'r': case 'R':
                            return accept(exprToken.T_IDENTIFIER, S_R);
                        case 's': case 'S':
                            return accept(exprToken.T_IDENTIFIER, S_S);
                        case 't': case 'T':
                            return accept(exprToken.T_IDENTIFIER, S_T);
                        case 'u': case 'U':
                            return accept(exprToken.T_IDENTIFIER, S_U);
                        case 'v': case 'V':
                            return accept(exprToken.T_IDENTIFIER, S_V);
                        // A word such as "xyz" starts in S_IDENTIFIER and can never turn into a
                        // keyword.
                        default:
                            return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                    }
                }
                
                // A leading digit starts a number, never a name. So "1abc" splits into the number
                // "1" and the identifier "abc", which S_A handles from S_START.
                if ( isDigit(c) ) return accept(exprToken.T_VALUE_INTEGER, S_DIGIT);
                // Any other first character, such as '!', '@' or '?', matches no test above and
                // reaches the final -1.
                break;

            // Only a second dash continues the token. Any other character gets -1, which leaves
            // the single T_MINUS named on entry; "-5" gives T_MINUS and then the number 5.
            case S_COMMENT:
                // The same token is retyped from T_MINUS to T_COMMENT and now spans both dashes.
                if ( c=='-' ) return accept(exprToken.T_COMMENT, S_COMMENT+1);
                break;

            case S_COMMENT+1:
                // a "--" comment runs to the end of the line
                if ( c!='\n' && c!='\r' ) return acceptKeep(state);
                // The line break itself is not taken into the comment. It gets -1 here and starts
                // the next token, a T_WS run, from S_START.
                break;

            case S_WS:
                // Loops on the same four characters that enter this state. The first other
                // character gets -1, leaving one T_WS token for the whole run.
                if ( c==' ' || c=='\t' || c=='\n' || c=='\r' ) return acceptKeep(state);
                break;

            case S_PIPE:
                // A single pipe followed by anything else, as in "a|b", gets -1 here. No type was
                // named on entry, so there is no T_CONCAT to fall back to.
                if ( c=='|' ) return acceptDone(exprToken.T_CONCAT);
                break;
                
            case S_GREATER_THAN:
                if ( c=='=' ) return acceptDone(exprToken.T_GEQ);
                break;
            
            // Only "<=" and "<>" are two-character forms. "=<" is '=' and then '<', because '=' is
            // finished at once in S_START, and "!=" has no transition at all.
            case S_LOWER_THAN:
                if ( c=='=' ) return acceptDone(exprToken.T_LEQ);
                if ( c=='>' ) return acceptDone(exprToken.T_UNEQUAL);
                break;
                
            case S_DIGIT:
                // Each extra digit repeats accept with T_VALUE_INTEGER. There is no sign, decimal
                // point or exponent, so "3.14" becomes 3, T_DOT and 14.
                if ( isDigit(c) ) return accept(exprToken.T_VALUE_INTEGER, S_DIGIT);
                // One unit letter ends the token at once: "64k" is a single
                // T_VALUE_INTEGER_WITH_UNIT, while "64kb" is that token followed by the identifier
                // "b". A letter such as 'x' in "64x" stops the number at "64".
                if ( c=='k' || c=='K' || c=='m' || c=='M' || c=='g' || c=='G' ) return acceptDone(exprToken.T_VALUE_INTEGER_WITH_UNIT);
                break;

            case S_IDENTIFIER:
                // After the first character, names may hold letters, digits and underscores. Any
                // other character, such as '.' in "t.col", ends the name, and the dot becomes its
                // own T_DOT token.
                if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                break;
                
            case S_IDENTIFIER_IN_BACKTICKS:
                // The first character inside backticks must be a letter. "`1col`" and "``" get -1
                // right after the opening backtick, with no type named yet.
                if ( isLetter(c)  ) return acceptKeep(state+1);
                break;

            case S_IDENTIFIER_IN_BACKTICKS+1:
                // Letters, digits and underscores continue the quoted name. A space or dash, as in
                // "`my col`", has no transition and gets -1 before any closing backtick.
                if (  isLetter(c) || isDigit(c) || c=='_' ) return acceptKeep(state);
                // The closing backtick finishes the name. No keyword trie runs in this state, so
                // "`table`" is a name and not T_TABLE.
                if ( c=='`' ) return acceptDone(exprToken.T_IDENTIFIER_IN_BACKTICKS);
                break;

            case S_APOSTROPHE:
                // Any character but a quote or backslash stays in the string, including newlines,
                // so a string may span lines. Doubled quotes are not special: "'it''s'" ends at
                // the second apostrophe, and the third apostrophe starts a new string "'s'".
                if ( c=='\'' ) return acceptDone(exprToken.T_VALUE_STRING);
                if ( c == '\\' ) return acceptKeep(S_ESCAPED_APOSTROPHE);
                // Unlike every other loop, this return leaves no character that can end the state
                // except the closing quote and the backslash.
                return acceptKeep(state);

            // After a backslash only an apostrophe may follow, giving a literal quote. Anything
            // else, such as \n or \\, ends the token with type T_ERROR, which getName shows as "error".
            case S_ESCAPED_APOSTROPHE:
                // Trace for the input 'a\'b': 'a' stays in S_APOSTROPHE, the backslash moves here,
                // the apostrophe returns to S_APOSTROPHE, 'b' stays, and the final apostrophe
                // finishes T_VALUE_STRING.
                if ( c == '\'' )
                    return acceptKeep(S_APOSTROPHE);
                else
                    return acceptDone(Token.T_ERROR);

            case S_QUOTATION_MARK:
                // Mirrors S_APOSTROPHE, with '"' as the closer. An apostrophe inside, as in "it's"
                // written in double quotes, is ordinary text.
                if ( c=='"' ) return acceptDone(exprToken.T_VALUE_STRING);
                if ( c == '\\' ) return acceptKeep(S_ESCAPED_QUOTATION_MARK);
                return acceptKeep(state);

            case S_ESCAPED_QUOTATION_MARK:
                // Only '"' may follow a backslash here. Any other character, \t for example, ends
                // the token as T_ERROR, exactly as in single-quoted strings.
                if ( c == '"' )
                    return acceptKeep(S_QUOTATION_MARK);
                else
                    return acceptDone(Token.T_ERROR);

            
            
            // Every prefix state below follows one pattern. A letter that continues a keyword, in
            // either case, goes one state deeper through acceptKeep, naming no new type. A
            // finished keyword is typed with accept and sent on to S_IDENTIFIER. Any other letter,
            // digit or underscore becomes T_IDENTIFIER in S_IDENTIFIER. Any remaining character
            // breaks to -1, so the word ends with whatever type it last received.
            case S_A:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_AC);
                    case 'd':
                    case 'D':
                        return acceptKeep(S_AD);
                    case 'l':
                    case 'L':
                        return acceptKeep(S_AL);
                    case 'n':
                    case 'N':
                        return acceptKeep(S_AN);
                    case 's':
                    case 'S':
                        // Sending a finished keyword to S_IDENTIFIER lets a longer word retype it.
                        // "as" alone is T_AS, but "asc" or "as_of" go on as T_IDENTIFIER.
                        return accept(exprToken.T_AS, S_IDENTIFIER);
                    case 'u':
                    case 'U':
                        return acceptKeep(S_AU);
                    default:
                        // A letter outside the listed branches, such as 'b' in "ab", leaves the
                        // trie for good, because S_IDENTIFIER has no path back to a keyword.
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // Start of the "action" chain through "ac", "act", "acti" and "actio". A word that
            // stops at any of these prefixes remains T_IDENTIFIER from its first letter.
            case S_AC:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_ACT);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_ACT:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_ACTI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_ACTI:
                switch(c)
                {
                    case 'o':
                    case 'O':
                        return acceptKeep(S_ACTIO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_ACTIO:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        // Case is checked one character at a time, so "ACTION", "Action" and
                        // "aCtIoN" all reach T_ACTION here.
                        return accept(exprToken.T_ACTION, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AD:
                switch(c)
                {
                    case 'd':
                    case 'D':
                        // "add" is typed T_ADD, and "adds" or "address" continue in S_IDENTIFIER
                        // as plain names.
                        return accept(exprToken.T_ADD, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // The "alter" chain goes through "alt" and "alte", which are names if the word stops
            // early.
            case S_AL:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_ALT);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_ALT:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_ALTE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_ALTE:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        // "alter" becomes T_ALTER, and "altered" drops back to T_IDENTIFIER at its
                        // second 'e'.
                        return accept(exprToken.T_ALTER, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AN:
                switch(c)
                {
                    case 'd':
                    case 'D':
                        // "and" becomes T_AND, while "android" continues as an identifier through
                        // the default branch of S_IDENTIFIER.
                        return accept(exprToken.T_AND, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // Start of the longest keyword path, eleven prefix states from "au" to
            // "auto_incremen".
            case S_AU:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_AUT);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUT:
                switch(c)
                {
                    case 'o':
                    case 'O':
                        return acceptKeep(S_AUTO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO:
                switch(c)
                {
                    case '_':
                        // The underscore leads into S_AUTO_. A word that stops at "auto", or
                        // continues as "autox", is an identifier.
                        return acceptKeep(S_AUTO_);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO_:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_AUTO_I);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO_I:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return acceptKeep(S_AUTO_IN);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO_IN:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_AUTO_INC);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO_INC:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_AUTO_INCR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO_INCR:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_AUTO_INCRE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO_INCRE:
                switch(c)
                {
                    case 'm':
                    case 'M':
                        return acceptKeep(S_AUTO_INCREM);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO_INCREM:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_AUTO_INCREME);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO_INCREME:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return acceptKeep(S_AUTO_INCREMEN);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_AUTO_INCREMEN:
                switch(c)
                {
                    case 't':
                    case 'T':
                        // Completes "auto_increment", fourteen characters long. "auto_incremented"
                        // continues through S_IDENTIFIER as a name.
                        return accept(exprToken.T_AUTO_INCREMENT, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;

            // 'b' splits three ways: "bi" toward "bit" and "binary", "bl" toward "blob", and "bo"
            // toward "bool" and "boolean".
            case S_B:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_BI);
                    case 'l':
                    case 'L':
                        return acceptKeep(S_BL);
                    case 'o':
                    case 'O':
                        return acceptKeep(S_BO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_BO:
                switch(c)
                {
                    case 'o':
                    case 'O':
                        return acceptKeep(S_BOO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_BOO:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        // "bool" is typed T_BOOLEAN but goes on to S_BOOL instead of S_IDENTIFIER,
                        // so "boolean" can still be matched.
                        return accept(exprToken.T_BOOLEAN, S_BOOL);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_BOOL:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // The 'e' retypes the word as T_IDENTIFIER, so "boole" is a name. Trace:
                        // "boolea" keeps that type, "boolean" becomes T_BOOLEAN, and "booleans"
                        // drops to S_IDENTIFIER.
                        return accept(exprToken.T_IDENTIFIER, S_BOOLE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_BOOLE:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_BOOLEA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_BOOLEA:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return accept(exprToken.T_BOOLEAN, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From "bi", 't' finishes "bit" at once, while 'n' starts the four-letter climb to
            // "binary".
            case S_BI:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return acceptKeep(S_BIN);
                    case 't':
                    case 'T':
                        return accept(exprToken.T_BIT, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // The order of case labels has no effect: S_BLO is listed before S_BL, yet "blob" is
            // read as b, l, o, b through S_B, S_BL, S_BLO.
            case S_BLO:
                switch(c)
                {
                    case 'b':
                    case 'B':
                        return accept(exprToken.T_BLOB, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_BIN:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_BINA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_BINA:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_BINAR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_BINAR:
                switch(c)
                {
                    case 'y':
                    case 'Y':
                        return accept(exprToken.T_BINARY, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_BL:
                switch(c)
                {
                    case 'o':
                    case 'O':
                        return acceptKeep(S_BLO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // 'c' has five branches: "ca" (cast, cascade), "ch" (char, character, check), "cl"
            // (clob), "co" (column, constraint) and "cr" (create).
            case S_C:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_CA);
                    case 'h':
                    case 'H':
                        return acceptKeep(S_CH);
                    case 'l':
                    case 'L':
                        return acceptKeep(S_CL);
                    case 'o':
                    case 'O':
                        return acceptKeep(S_CO);
                    case 'r':
                    case 'R':
                        return acceptKeep(S_CR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CA:
                switch(c)
                {
                    case 's':
                    case 'S':
                        return acceptKeep(S_CAS);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // The words "cast" and "cascade" share the prefix "cas". 't' finishes CAST at once,
            // while 'c' continues toward "cascade".
            case S_CAS:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_CASC);
                    case 't':
                    case 'T':
                        return accept(exprToken.T_CAST, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CASC:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_CASCA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CASCA:
                switch(c)
                {
                    case 'd':
                    case 'D':
                        return acceptKeep(S_CASCAD);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CASCAD:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "cascade" becomes T_CASCADE. A word stopped at "cascad" keeps
                        // T_IDENTIFIER.
                        return accept(exprToken.T_CASCADE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From "ch", 'a' heads for the type names "char" and "character", and 'e' heads for
            // "check".
            case S_CH:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_CHA);
                    case 'e':
                    case 'E':
                        return acceptKeep(S_CHE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CHE:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_CHEC);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CHEC:
                switch(c)
                {
                    case 'k':
                    case 'K':
                        // "check" becomes T_CHECK, and "checksum" continues in S_IDENTIFIER.
                        return accept(exprToken.T_CHECK, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CHA:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        // "char" is typed T_CHAR and moves to S_CHAR rather than S_IDENTIFIER, so
                        // "character" stays reachable.
                        return accept(exprToken.T_CHAR, S_CHAR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CHAR:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        // The 'a' retypes "chara" as T_IDENTIFIER. "charac" through "characte"
                        // keep that type until 'r' completes T_CHARACTER, and "chars" takes the
                        // default branch as a name.
                        return accept(exprToken.T_IDENTIFIER, S_CHARA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CHARA:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_CHARAC);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CHARAC:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_CHARACT);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CHARACT:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_CHARACTE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CHARACTE:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return accept(exprToken.T_CHARACTER, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CL:
                switch(c)
                {
                    case 'o':
                    case 'O':
                        return acceptKeep(S_CLO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CLO:
                switch(c)
                {
                    case 'b':
                    case 'B':
                        // "clob" becomes T_CLOB. "clo" and "clobber" are identifiers.
                        return accept(exprToken.T_CLOB, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From "co", 'l' heads for "column" and 'n' for "constraint". "count" leaves the trie
            // at 'u' through the default branch.
            case S_CO:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        return acceptKeep(S_COL);
                    case 'n':
                    case 'N':
                        return acceptKeep(S_CON);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_COL:
                switch(c)
                {
                    case 'u':
                    case 'U':
                        return acceptKeep(S_COLU);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_COLU:
                switch(c)
                {
                    case 'm':
                    case 'M':
                        return acceptKeep(S_COLUM);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_COLUM:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        // "column" becomes T_COLUMN, and "columns" continues as a name.
                        return accept(exprToken.T_COLUMN, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // After "con" only 's' continues the keyword path, so "connect" or "conf" drop to
            // S_IDENTIFIER here.
            case S_CON:
                switch(c)
                {
                    case 's':
                    case 'S':
                        return acceptKeep(S_CONS);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CONS:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_CONST);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CONST:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_CONSTR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CONSTR:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_CONSTRA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CONSTRA:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_CONSTRAI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CONSTRAI:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return acceptKeep(S_CONSTRAIN);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CONSTRAIN:
                switch(c)
                {
                    case 't':
                    case 'T':
                        // "constraint" becomes T_CONSTRAINT after ten characters. "constraints" is
                        // an identifier.
                        return accept(exprToken.T_CONSTRAINT, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CR:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_CRE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CRE:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_CREA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CREA:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_CREAT);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_CREAT:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "create" becomes T_CREATE. A word such as "created_at" continues through
                        // S_IDENTIFIER, because the underscore is accepted there.
                        return accept(exprToken.T_CREATE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // 'd' has four branches: "da" (date), "de" (decimal, default, delete), "do" (domain,
            // double) and "dr" (drop).
            case S_D:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_DA);
                    case 'e':
                    case 'E':
                        return acceptKeep(S_DE);
                    case 'o':
                    case 'O':
                        return acceptKeep(S_DO);
                    case 'r':
                    case 'R':
                        return acceptKeep(S_DR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DA:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_DAT);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DAT:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "date" becomes T_DATE, and "dates" or "date2" are names.
                        return accept(exprToken.T_DATE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From "de", 'c' heads for "decimal", 'f' for "default" and 'l' for "delete". "desc"
            // leaves the trie at 's'.
            case S_DE:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_DEC);
                    case 'f':
                    case 'F':
                        return acceptKeep(S_DEF);
                    case 'l':
                    case 'L':
                        return acceptKeep(S_DEL);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DEC:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_DECI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DECI:
                switch(c)
                {
                    case 'm':
                    case 'M':
                        return acceptKeep(S_DECIM);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DECIM:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_DECIMA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DECIMA:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        // "decimal" becomes T_DECIMAL. The word "dec" alone has no keyword code
                        // and stays T_IDENTIFIER.
                        return accept(exprToken.T_DECIMAL, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DEF:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_DEFA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DEFA:
                switch(c)
                {
                    case 'u':
                    case 'U':
                        return acceptKeep(S_DEFAU);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DEFAU:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        return acceptKeep(S_DEFAUL);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DEFAUL:
                switch(c)
                {
                    case 't':
                    case 'T':
                        // "default" becomes T_DEFAULT, and "defaults" continues as a name.
                        return accept(exprToken.T_DEFAULT, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DEL:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_DELE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DELE:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_DELET);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DELET:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "delete" becomes T_DELETE, and "deleted" drops to S_IDENTIFIER at its
                        // last letter.
                        return accept(exprToken.T_DELETE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // "do" is not a keyword. From here 'm' heads for "domain" and 'u' for "double".
            case S_DO:
                switch(c)
                {
                    case 'm':
                    case 'M':
                        return acceptKeep(S_DOM);
                    case 'u':
                    case 'U':
                        return acceptKeep(S_DOU);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DOM:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_DOMA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DOMA:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_DOMAI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DOMAI:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        // "domain" becomes T_DOMAIN, and "domains" is an identifier.
                        return accept(exprToken.T_DOMAIN, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DOU:
                switch(c)
                {
                    case 'b':
                    case 'B':
                        return acceptKeep(S_DOUB);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DOUB:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        return acceptKeep(S_DOUBL);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DOUBL:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "double" becomes T_DOUBLE. "precision" is a separate word typed
                        // T_PRECISION when it follows after whitespace.
                        return accept(exprToken.T_DOUBLE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DR:
                switch(c)
                {
                    case 'o':
                    case 'O':
                        return acceptKeep(S_DRO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_DRO:
                switch(c)
                {
                    case 'p':
                    case 'P':
                        // "drop" becomes T_DROP. "dro" and "dropped" are names.
                        return accept(exprToken.T_DROP, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // 'e' has a single branch, 'x', for "exists". There is no path for "exist" as a
            // keyword.
            case S_E:
                switch(c)
                {
                    case 'x':
                    case 'X':
                        return acceptKeep(S_EX);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_EX:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_EXI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_EXI:
                switch(c)
                {
                    case 's':
                    case 'S':
                        return acceptKeep(S_EXIS);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_EXIS:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_EXIST);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_EXIST:
                switch(c)
                {
                    case 's':
                    case 'S':
                        // "exists" becomes T_EXISTS. "exist" stops one letter short and stays
                        // T_IDENTIFIER.
                        return accept(exprToken.T_EXISTS, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // 'f' has three branches: "fa" (false), "fl" (float) and "fo" (foreign).
            case S_F:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_FA);
                    case 'l':
                    case 'L':
                        return acceptKeep(S_FL);
                    case 'o':
                    case 'O':
                        return acceptKeep(S_FO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FA:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        return acceptKeep(S_FAL);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FAL:
                switch(c)
                {
                    case 's':
                    case 'S':
                        return acceptKeep(S_FALS);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FALS:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "false" becomes T_FALSE, and "falsehood" continues as a name.
                        return accept(exprToken.T_FALSE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FL:
                switch(c)
                {
                    case 'o':
                    case 'O':
                        return acceptKeep(S_FLO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FLO:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_FLOA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FLOA:
                switch(c)
                {
                    case 't':
                    case 'T':
                        // "float" becomes T_FLOAT. "floats" or "float8" continue in S_IDENTIFIER,
                        // since digits are accepted there.
                        return accept(exprToken.T_FLOAT, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FO:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_FOR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FOR:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_FORE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FORE:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_FOREI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FOREI:
                switch(c)
                {
                    case 'g':
                    case 'G':
                        return acceptKeep(S_FOREIG);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_FOREIG:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        // "foreign" becomes T_FOREIGN. "for" and "fore" are identifiers because
                        // they are only reached through acceptKeep.
                        return accept(exprToken.T_FOREIGN, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // 'i' leads to three two-letter keywords, "if", "in" and "is". Only "in" has a state
            // of its own, because longer keywords begin with it.
            case S_I:
                switch(c)
                {
                    case 'f':
                    case 'F':
                        // "if" and "is" go straight to S_IDENTIFIER after being typed, so "iff" or
                        // "issue" are names.
                        return accept(exprToken.T_IF, S_IDENTIFIER);
                    case 'n':
                    case 'N':
                        // "in" is typed T_IN but moves to S_IN, so "index", "int" and "integer"
                        // remain reachable.
                        return accept(exprToken.T_IN, S_IN);
                    case 's':
                    case 'S':
                        return accept(exprToken.T_IS, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_IN:
                switch(c)
                {
                    case 'd':
                    case 'D':
                        // The 'd' retypes "ind" as T_IDENTIFIER, replacing the T_IN that "in"
                        // received. "inde" keeps that type until 'x' completes T_INDEX.
                        return accept(exprToken.T_IDENTIFIER, S_IND);
                    case 't':
                    case 'T':
                        // "int" is typed T_INTEGER and moves to S_INT to allow the longer
                        // "integer". "inter" leaves S_INT through the default branch.
                        return accept(exprToken.T_INTEGER, S_INT);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_IND:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_INDE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_INDE:
                switch(c)
                {
                    case 'x':
                    case 'X':
                        return accept(exprToken.T_INDEX, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_INT:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // The 'e' retypes "inte" as T_IDENTIFIER. "integ" and "intege" keep that
                        // type until 'r' gives T_INTEGER again.
                        return accept(exprToken.T_IDENTIFIER, S_INTE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_INTE:
                switch(c)
                {
                    case 'g':
                    case 'G':
                        return acceptKeep(S_INTEG);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_INTEG:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_INTEGE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_INTEGE:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        // "integer" becomes T_INTEGER, the same code as "int". "integers" is a
                        // name.
                        return accept(exprToken.T_INTEGER, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_K:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_KE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_KE:
                switch(c)
                {
                    case 'y':
                    case 'Y':
                        // "key" becomes T_KEY. "ke" and "keys" are identifiers.
                        return accept(exprToken.T_KEY, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_L:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_LA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_LA:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_LAR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_LAR:
                switch(c)
                {
                    case 'g':
                    case 'G':
                        return acceptKeep(S_LARG);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_LARG:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "large" becomes T_LARGE. "lar" and "larger" are names.
                        return accept(exprToken.T_LARGE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // 'n' has four branches: "na" (national), "nc" (nchar), "no" (no, not) and "nu" (null,
            // numeric).
            case S_N:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_NA);
                    case 'c':
                    case 'C':
                        return acceptKeep(S_NC);
                    case 'o':
                    case 'O':
                        // "no" is typed T_NO and moves to S_NO so that "not" can follow. "nobody"
                        // falls to S_IDENTIFIER at 'b'.
                        return accept(exprToken.T_NO, S_NO);
                    case 'u':
                    case 'U':
                        return acceptKeep(S_NU);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NO:
                switch(c)
                {
                    case 't':
                    case 'T':
                        // "not" becomes T_NOT. "note" and "nothing" continue as names.
                        return accept(exprToken.T_NOT, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NC:
                switch(c)
                {
                    case 'h':
                    case 'H':
                        return acceptKeep(S_NCH);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NCH:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_NCHA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NCHA:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        // "nchar" becomes T_NCHAR, and "nch" or "nchars" are identifiers.
                        return accept(exprToken.T_NCHAR, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From "nu", 'l' heads for "null" and 'm' for "numeric". "number" falls out at 'b' in
            // S_NUM.
            case S_NU:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        return acceptKeep(S_NUL);
                    case 'm':
                    case 'M':
                        return acceptKeep(S_NUM);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NUL:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        // "null" becomes T_NULL, and "nullable" continues in S_IDENTIFIER.
                        return accept(exprToken.T_NULL, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NUM:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_NUME);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NUME:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_NUMER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NUMER:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_NUMERI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NUMERI:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        // "numeric" becomes T_NUMERIC, and "numerics" is a name.
                        return accept(exprToken.T_NUMERIC, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NA:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_NAT);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NAT:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_NATI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NATI:
                switch(c)
                {
                    case 'o':
                    case 'O':
                        return acceptKeep(S_NATIO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NATIO:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return acceptKeep(S_NATION);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NATION:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_NATIONA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_NATIONA:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        // "national" becomes T_NATIONAL, and "nationality" continues as an
                        // identifier.
                        return accept(exprToken.T_NATIONAL, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // 'o' has three branches: "ob" toward "object", and the complete keywords "or" and
            // "on".
            case S_O:
                switch(c)
                {
                    case 'b':
                    case 'B':
                        return acceptKeep(S_OB);
                    case 'r':
                    case 'R':
                        // "or" and "on" are typed and sent to S_IDENTIFIER, so "order" and
                        // "online" become plain names.
                        return accept(exprToken.T_OR, S_IDENTIFIER);
                    case 'n':
                    case 'N':
                        return accept(exprToken.T_ON, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_OB:
                switch(c)
                {
                    case 'j':
                    case 'J':
                        return acceptKeep(S_OBJ);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_OBJ:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_OBJE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_OBJE:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_OBJEC);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_OBJEC:
                switch(c)
                {
                    case 't':
                    case 'T':
                        // "object" becomes T_OBJECT, and "objects" is a name.
                        return accept(exprToken.T_OBJECT, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_P:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_PR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From "pr", 'e' heads for "precision" and 'i' for "primary". "price" leaves the trie
            // at 'c' in S_PRI.
            case S_PR:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_PRE);
                    case 'i':
                    case 'I':
                        return acceptKeep(S_PRI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PRE:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_PREC);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PREC:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_PRECI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PRECI:
                switch(c)
                {
                    case 's':
                    case 'S':
                        return acceptKeep(S_PRECIS);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PRECIS:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_PRECISI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PRECISI:
                switch(c)
                {
                    case 'o':
                    case 'O':
                        return acceptKeep(S_PRECISIO);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PRECISIO:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        // "precision" becomes T_PRECISION after nine characters. Any shorter
                        // prefix is T_IDENTIFIER.
                        return accept(exprToken.T_PRECISION, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PRI:
                switch(c)
                {
                    case 'm':
                    case 'M':
                        return acceptKeep(S_PRIM);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PRIM:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_PRIMA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PRIMA:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_PRIMAR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_PRIMAR:
                switch(c)
                {
                    case 'y':
                    case 'Y':
                        // "primary" becomes T_PRIMARY. "key" follows as a separate word typed
                        // T_KEY.
                        return accept(exprToken.T_PRIMARY, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_R:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_RE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From "re", 'a' heads for "real" and 'f' for "references". "return" falls to
            // S_IDENTIFIER at 't'.
            case S_RE:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_REA);
                    case 'f':
                    case 'F':
                        return acceptKeep(S_REF);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_REA:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        // "real" becomes T_REAL, and "really" continues as a name.
                        return accept(exprToken.T_REAL, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_REF:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_REFE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_REFE:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_REFER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_REFER:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_REFERE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_REFERE:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return acceptKeep(S_REFEREN);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_REFEREN:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_REFERENC);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_REFERENC:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_REFERENCE);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_REFERENCE:
                switch(c)
                {
                    case 's':
                    case 'S':
                        // "references" becomes T_REFERENCES. The singular "reference" stops in
                        // S_REFERENCE with no keyword code and stays an identifier.
                        return accept(exprToken.T_REFERENCES, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From 's', 'e' heads for "set" and 'm' for "smallint". "select" leaves S_SE at 'l' as
            // a name.
            case S_S:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        return acceptKeep(S_SE);
                    case 'm':
                    case 'M':
                        return acceptKeep(S_SM);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_SE:
                switch(c)
                {
                    case 't':
                    case 'T':
                        // "set" becomes T_SET, and "sets" or "settings" continue in S_IDENTIFIER.
                        return accept(exprToken.T_SET, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_SM:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_SMA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_SMA:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        return acceptKeep(S_SMAL);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_SMAL:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        return acceptKeep(S_SMALL);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_SMALL:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_SMALLI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_SMALLI:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return acceptKeep(S_SMALLIN);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_SMALLIN:
                switch(c)
                {
                    case 't':
                    case 'T':
                        // "smallint" becomes T_SMALLINT. "small" is only a prefix and remains an
                        // identifier.
                        return accept(exprToken.T_SMALLINT, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // 't' has three branches: "ta" (table), "ti" (time, timestamp) and "tr" (true).
            case S_T:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_TA);
                    case 'i':
                    case 'I':
                        return acceptKeep(S_TI);
                    case 'r':
                    case 'R':
                        return acceptKeep(S_TR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TA:
                switch(c)
                {
                    case 'b':
                    case 'B':
                        return acceptKeep(S_TAB);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TAB:
                switch(c)
                {
                    case 'l':
                    case 'L':
                        return acceptKeep(S_TABL);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TABL:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "table" becomes T_TABLE, and "tables" or "table_1" are names.
                        return accept(exprToken.T_TABLE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TI:
                switch(c)
                {
                    case 'm':
                    case 'M':
                        return acceptKeep(S_TIM);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TIM:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "time" is typed T_TIME and moves to S_TIME, so "timestamp" can follow.
                        return accept(exprToken.T_TIME, S_TIME);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TIME:
                switch(c)
                {
                    case 's':
                    case 'S':
                        // The 's' retypes "times" as T_IDENTIFIER, replacing the T_TIME from
                        // "time".
                        return accept(exprToken.T_IDENTIFIER, S_TIMES);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TIMES:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_TIMEST);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TIMEST:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_TIMESTA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TIMESTA:
                switch(c)
                {
                    case 'm':
                    case 'M':
                        return acceptKeep(S_TIMESTAM);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TIMESTAM:
                switch(c)
                {
                    case 'p':
                    case 'P':
                        // "timestamp" becomes T_TIMESTAMP, and "timestamps" drops to S_IDENTIFIER.
                        return accept(exprToken.T_TIMESTAMP, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TR:
                switch(c)
                {
                    case 'u':
                    case 'U':
                        return acceptKeep(S_TRU);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_TRU:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "true" becomes T_TRUE. "tru" and "truth" are names.
                        return accept(exprToken.T_TRUE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From 'u', 'n' heads for "unique" and 'p' for "update". "user" leaves at 's' through
            // the default branch.
            case S_U:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return acceptKeep(S_UN);
                    case 'p':
                    case 'P':
                        return acceptKeep(S_UP);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_UN:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_UNI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_UNI:
                switch(c)
                {
                    case 'q':
                    case 'Q':
                        return acceptKeep(S_UNIQ);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_UNIQ:
                switch(c)
                {
                    case 'u':
                    case 'U':
                        return acceptKeep(S_UNIQU);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_UNIQU:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "unique" becomes T_UNIQUE, and "uniquely" continues as a name.
                        return accept(exprToken.T_UNIQUE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_UP:
                switch(c)
                {
                    case 'd':
                    case 'D':
                        return acceptKeep(S_UPD);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_UPD:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_UPDA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_UPDA:
                switch(c)
                {
                    case 't':
                    case 'T':
                        return acceptKeep(S_UPDAT);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_UPDAT:
                switch(c)
                {
                    case 'e':
                    case 'E':
                        // "update" becomes T_UPDATE, and "updated" or "updates" are identifiers.
                        return accept(exprToken.T_UPDATE, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_V:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_VA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_VA:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        return acceptKeep(S_VAR);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            // From "var", 'c' heads for "varchar" and 'y' for "varying". "var" alone and
            // "variable" are names.
            case S_VAR:
                switch(c)
                {
                    case 'c':
                    case 'C':
                        return acceptKeep(S_VARC);
                    case 'y':
                    case 'Y':
                        return acceptKeep(S_VARY);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_VARC:
                switch(c)
                {
                    case 'h':
                    case 'H':
                        return acceptKeep(S_VARCH);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_VARCH:
                switch(c)
                {
                    case 'a':
                    case 'A':
                        return acceptKeep(S_VARCHA);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_VARCHA:
                switch(c)
                {
                    case 'r':
                    case 'R':
                        // "varchar" becomes T_VARCHAR. "varchar2" continues in S_IDENTIFIER and is
                        // a name.
                        return accept(exprToken.T_VARCHAR, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_VARY:
                switch(c)
                {
                    case 'i':
                    case 'I':
                        return acceptKeep(S_VARYI);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_VARYI:
                switch(c)
                {
                    case 'n':
                    case 'N':
                        return acceptKeep(S_VARYIN);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;
            case S_VARYIN:
                switch(c)
                {
                    case 'g':
                    case 'G':
                        // "varying" becomes T_VARYING, the last keyword in the trie. "vary" and
                        // "varyi" stay identifiers.
                        return accept(exprToken.T_VARYING, S_IDENTIFIER);
                    default:
                        if ( isLetter(c) || isDigit(c) || c=='_' ) return accept(exprToken.T_IDENTIFIER, S_IDENTIFIER);
                        break;
                }
                break;

                
		}
				
		// Reached through every break above. No case returns -1 directly, so this line is the
		// single exit for a character with no transition.
		return -1;
	}
}
